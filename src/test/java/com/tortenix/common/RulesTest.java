package com.tortenix.common;

import static org.junit.Assert.*;

import com.tortenix.common.utils.StringUtils;

import org.junit.Test;

/** Numbers and emptiness of text (plain JUnit: no Android needed). */
public class RulesTest {

	@Test
	public void numbersFromBadTextAreZero() {
		assertEquals(12, com.wutl.common.utils.StringUtils.toInt("12"));
		assertEquals(0, com.wutl.common.utils.StringUtils.toInt("1.5"));
		assertEquals(0, com.wutl.common.utils.StringUtils.toInt(null));
		assertEquals(0, StringUtils.toInt("abc"));
		assertEquals(2, StringUtils.toInt("2"));
		assertEquals(5.6, com.wutl.common.utils.StringUtils.toDouble("5.6"), 0);
		assertEquals(0, com.wutl.common.utils.StringUtils.toDouble("5,6"), 0);
		assertEquals(0, com.wutl.common.utils.StringUtils.toDouble(null), 0);
		assertTrue(StringUtils.isEmpty(null));
		assertTrue(StringUtils.isEmpty(""));
		assertFalse(StringUtils.isEmpty(" "));
	}
}
