package com.tortenix.common;

import static org.junit.Assert.*;

import com.tortenix.common.utils.StringUtils;

import org.junit.Test;

/** Numbers and emptiness of text (plain JUnit: no Android needed). */
public class RulesTest {

	@Test
	public void numbersFromBadTextAreZero() {
		assertEquals(0, StringUtils.toInt("abc"));
		assertEquals(2, StringUtils.toInt("2"));
		assertTrue(StringUtils.isEmpty(null));
		assertTrue(StringUtils.isEmpty(""));
		// Only null and "" count as empty; whitespace is not trimmed.
		assertFalse(StringUtils.isEmpty(" "));
	}
}
