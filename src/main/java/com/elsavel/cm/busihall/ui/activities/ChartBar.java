package com.elsavel.cm.busihall.ui.activities;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ChartBar {

	private final int width = 50;
	// left x coordinate of the bar
	private int barX;
	// value the bar height is scaled from
	private int barValue;

	public ChartBar() {
	}

	public int getBarX() {
		return barX;
	}

	public void setBarX(int x) {
		barX = x;
	}

	public void setBarValue(int value) {
		barValue = value;
	}

	/**
	 * maxValue must be non-zero; zero gives an infinite or NaN ratio, not an exception.
	 */
	public void drawBar(Canvas canvas, Paint paint, int maxValue, String markY) {
		double percentage = (double) barValue / maxValue;
		// Bars are scaled over the 500 px between y 550 and the top grid line at y 50.
		if (percentage == 1)
			canvas.drawRect(barX, 50, width + barX, 549, paint);
		else
			canvas.drawRect(barX, (int) (550 - percentage * 500), width + barX, 549, paint);
		// markY must not be null; a "0" label is not drawn. The label sits 30 px below the bar
		// top.
		if (!markY.equals("0"))
			canvas.drawText(markY, barX + width + 20, (int) (580 - percentage * 500), paint);
	}

	public void drawBarLeftLabel(Canvas canvas, Paint paint, int maxValue, String markY) {
		double percentage = (double) barValue / maxValue;
		if (percentage == 1)
			canvas.drawRect(barX, 50, width + barX, 549, paint);
		else
			canvas.drawRect(barX, (int) (550 - percentage * 500), width + barX, 549, paint);
		if (!markY.equals("0"))
			canvas.drawText(markY, barX - 60, (int) (580 - percentage * 500), paint);
	}
}
