/*
 * Holds one bar's x position and height, and draws the bar as a fixed-width filled rectangle
 * scaled against a maximum. Its value label goes to the right of the bar in drawSelf1 and to the
 * left in drawSelf2.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 自定义图形类
 * 
 */
public class Chart {
	private int x, h; //矩形的x坐标和高度
	private final int w = 50; //矩形宽度固定值

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void drawSelf1(Canvas canvas, Paint paint, int maxNum, String flow_fee) {
		// a is the bar's share of maxNum, measured down from the bottom at 550. For example, h 275
		// with maxNum 550 gives a 0.5 and a top edge at 275. A full bar is clipped to start at 50.
		// The label sits 30 below the top edge and is skipped when it is "0".
		double a = (double) h / maxNum;
		if(a == 1){
			canvas.drawRect(x, 50, x + w, 549, paint);
		}else{
			canvas.drawRect(x, (int) (550 - 550 * a), x + w, 549, paint);
		}
		if(!flow_fee.equals("0")){
			canvas.drawText(flow_fee, x+w+20, (int) (580 - 550 * a), paint);
		}
	}
	
	public void drawSelf2(Canvas canvas, Paint paint, int maxNum, String flow_fee) {
		double a = (double) h / maxNum;
		if(a == 1){
			canvas.drawRect(x, 50, x + w, 549, paint);
		}else{
			canvas.drawRect(x, (int) (550 - 550 * a), x + w, 549, paint);
		}
		if(!flow_fee.equals("0")){
			canvas.drawText(flow_fee, x-60, (int) (580 - 550 * a), paint);
		}
	}
}
