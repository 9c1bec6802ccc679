package com.elsavel.cm.busihall.util;

public class PointUtils {
	/**
	 * The arguments are point (x, y), radius and centre (centerX, centerY). The test is strict: (3,4)
	 * against centre (0,0) with radius 5 returns false.
	 */
	public static boolean isWithinRadius(float x, float y,
			float radius, float centerX, float centerY) {
		if (Math.sqrt((x - centerX) * (x - centerX)
				+ (y - centerY) * (y - centerY)) < radius)
			return true;
		else
			return false;
	}
}
