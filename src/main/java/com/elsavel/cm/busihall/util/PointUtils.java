package com.elsavel.cm.busihall.util;

public class PointUtils {
	/**
	 * The arguments are point (p1, p2), radius p3 and centre (p4, p5). The test is strict: (3,4)
	 * against centre (0,0) with radius 5 returns false.
	 */
	public static boolean isWithinRadius(float paramFloat1, float paramFloat2,
			float paramFloat3, float paramFloat4, float paramFloat5) {
		if (Math.sqrt((paramFloat1 - paramFloat4) * (paramFloat1 - paramFloat4)
				+ (paramFloat2 - paramFloat5) * (paramFloat2 - paramFloat5)) < paramFloat3)
			return true;
		else
			return false;
	}
}
