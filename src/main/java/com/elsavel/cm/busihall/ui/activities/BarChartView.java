/*
 * Custom view that draws a two-series bar chart at fixed pixel positions. onDraw draws the axes
 * and grid, then the second series, then the first series, all with one shared Paint and one
 * reused ChartBar whose x and value are reset for each bar. The width from getWidth1 is split into
 * one slot per data item. markX, markY and markYSec are indexed per bar, so each must be at least
 * as long as the list it labels.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

public class BarChartView extends View {
	// 记录第一条数据的值
	private List<Integer> data;
	// 记录第二条数据的值
	private List<Integer> dataSecond;
	private ChartBar bar;
	private Paint paint;
	/**
	 * Spacing between bars, set back to 0 at the start of each bar pass.
	 */
	private int offset;
	// y坐标最大标注
	private int MAX;
	// 记录横坐标标注
	private List<String> markX, markY, markYSec;

	public int getWidth1() {
		return ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth() - 50;
	}

	public BarChartView(Context context, List<Integer> dataFirst, List<Integer> dataSecond, int MAX,
			List<String> markX, List<String> markY, List<String> markYSec) {
		super(context);
		this.data = dataFirst;
		this.dataSecond = dataSecond;
		this.markX = markX;
		this.markY = markY;
		this.markYSec = markYSec;
		this.MAX = MAX;
		bar = new ChartBar();
		paint = new Paint();
		paint.setAntiAlias(false);
	}

	public void drawAxes(Canvas canvas) {
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(2);
		paint.setTextSize(20);
		// The first label sits half a slot in. For example, width 1030 and 5 items give x 103 and
		// a step of 206.
		int x = (getWidth1() / (data.size() * 2));
		canvas.drawLine(40, 550, getWidth1(), 550, paint);
		canvas.drawLine(40, 40, 40, 550, paint);
		for (int i = 0; i < data.size(); i++) {
			canvas.drawText(markX.get(i), x, 570, paint);
			x += getWidth1() / data.size();
		}
		// Ten grid lines run from y 500 up to y 50 in 50 px steps. Their labels use integer
		// division, so MAX 95 gives 9, 18, up to 90.
		for (int i = 0, j = 500; i < 10; i++, j -= 50) {
			canvas.drawText(MAX / 10 * (i + 1) + "", 5, j, paint);
			canvas.drawLine(40, j, getWidth1(), j, paint);
		}
	}

	public void drawPrimaryBars(Canvas canvas) {
		offset = 0;
		paint.setARGB(255, 105, 120, 200);
		int x = (getWidth1() / (data.size() * 2));
		for (int i = 0; i < data.size(); i++) {
			bar.setBarValue(data.get(i));
			// The first bar gets offset 0. Afterwards offset is one slot and x is the previous
			// bar's x, so bars land one slot apart.
			bar.setBarX(x + offset);
			bar.drawBar(canvas, paint, MAX, markY.get(i));
			offset = getWidth1() / data.size();
			x = bar.getBarX();
		}

	}

	public void drawSecondaryBars(Canvas canvas) {
		offset = 0;
		paint.setARGB(255, 176, 80, 47);
		// The start x comes from the first series' count, while the spacing comes from
		// dataSecond.size().
		int x = (getWidth1() / (data.size() * 2));
		for (int i = 0; i < dataSecond.size(); i++) {
			bar.setBarValue(dataSecond.get(i));
			bar.setBarX(x + offset);
			bar.drawBarLeftLabel(canvas, paint, MAX, markYSec.get(i));
			offset = getWidth1() / dataSecond.size();
			x = bar.getBarX();
		}

	}

	@Override
	public void onDraw(Canvas canvas) {
		// The secondary series is drawn before the primary one, so primary bars paint over any
		// overlap.
		drawAxes(canvas);
		drawSecondaryBars(canvas);
		drawPrimaryBars(canvas);
	}
}
