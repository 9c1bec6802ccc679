/*
 * Mutable gesture-grid point: screen coordinates, a grid index and a state code from the three
 * constants.
 */
package com.elsavel.cm.busihall.util;

public class GesturePwdPoint {
	// 普通状态 = 0;
	// 按下状态 = 1;
	// 绘画错误状态 = 2;
	public static int STATE_NORMAL = 0, STATE_CHECK = 1, STATE_CHECK_ERROR = 2;

	public int state = 0;
	public int index = 0;
	public float x, y;

	public GesturePwdPoint() {
	}

	public GesturePwdPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
