/*
 * Adds or subtracts two doubles in decimal through each value's shortest string form, so 0.1 plus
 * 0.2 yields 0.3 rather than 0.30000000000000004.
 */
package com.elsavel.cm.busihall.util;

import java.math.BigDecimal;

public final class BigDecimalUtil {
	public static double add2(double d1, double d2) {
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		return b1.add(b2).doubleValue();
	}

	public static double subtract2(double d1, double d2) {
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		return b1.subtract(b2).doubleValue();
	}
}
