/*
 * A gesture point with coordinates, index and state; the states are 0 normal, 1 pressed and 2
 * error, the last one set in the static block.
 */
package com.elsavel.cm.busihall.util;

public class LocusPoint {
	public static int STATE_ERROR;
	public static int STATE_NORMAL = 0;
	public static int STATE_PRESSED = 1;
	public int index = 0;
	public int state = 0;
	public float x;
	public float y;

	public LocusPoint() {
	}

	public LocusPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	static {
		STATE_ERROR = 2;
	}
}
