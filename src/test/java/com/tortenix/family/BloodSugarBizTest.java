/*
 * Checks the exact limits of BloodSugarBiz.bizValue for each period index.
 */
package com.tortenix.family;

import static com.tortenix.family.biz.BloodSugarBiz.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The blood sugar rule by period (index 0-7 of 凌晨..睡前): 0, 2, 4, 6 high above 10.0, the others above 7.0, low below 4.4. */
public class BloodSugarBizTest {

	@Test
	public void limitsByPeriod() {
		// For the even indexes, 10.0 is still normal and 10.1 is high, so the high limit is
		// exclusive; 7.5 checks that the lower 7.0 limit does not apply here.
		for (int period : new int[] { 0, 2, 4, 6 }) {
			assertEquals(VALUE_HIGHT, bizValue(period, 10.1));
			assertEquals(VALUE_NORMAL, bizValue(period, 10.0));
			assertEquals(VALUE_NORMAL, bizValue(period, 7.5));
			assertEquals(VALUE_NORMAL, bizValue(period, 4.4));
			assertEquals(VALUE_LOW, bizValue(period, 4.3));
		}
		// For the odd indexes, 7.0 is still normal and 7.1 is high; in both groups 4.4 is normal
		// and 4.3 is low.
		for (int period : new int[] { 1, 3, 5, 7 }) {
			assertEquals(VALUE_HIGHT, bizValue(period, 7.1));
			assertEquals(VALUE_NORMAL, bizValue(period, 7.0));
			assertEquals(VALUE_NORMAL, bizValue(period, 4.4));
			assertEquals(VALUE_LOW, bizValue(period, 4.3));
		}
	}
}
