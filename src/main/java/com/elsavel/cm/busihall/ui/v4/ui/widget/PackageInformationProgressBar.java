/*
 * Flat progress bar drawn as lines across the middle of the view. A full-width track is drawn
 * first, then a progress segment on top of it, anchored at the right edge, whose length is
 * ratioOfRight times the width. setRatioOfRight stores the fraction and posts a redraw. onMeasure
 * and onSizeChanged keep the view's width and height in strokeWidthPx and barHeight.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

@SuppressLint("NewApi")
public class PackageInformationProgressBar extends View {
	private Paint backgroundPaint;
	private Paint progressPaint;
	private int barHeight;
	/**
	 * Holds the view's width in pixels, which is the full track length.
	 */
	private int strokeWidthPx;
	/**
	 * Line thickness for both paints, 3dp in pixels.
	 */
	private int strokePx;
	private int backgroundColor = 0xFFE6E6E6;
	private int progressColor = 0xFF00D3AE;
	private float ratioOfRight = 0;

	public PackageInformationProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public PackageInformationProgressBar(Context context) {
		super(context);
		initPaints();
	}

	public PackageInformationProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		ratioOfRight = 0;
		strokePx = dpToPx(3);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Style.FILL);
		backgroundPaint.setStrokeWidth(strokePx);

		progressPaint = new Paint();
		progressPaint.setColor(progressColor);
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Style.FILL);
		progressPaint.setStrokeWidth(strokePx);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The mid-height uses integer division, so a height of 7 draws at y=3.
		canvas.drawLine(0, barHeight / 2, strokeWidthPx, barHeight / 2, backgroundPaint);
		// The segment is anchored on the right. Ratio 0.25 at width 400 draws from 300 to 400.
		// Values below 0 or above 1 match no branch and draw only the track.
		if (ratioOfRight > 0 && ratioOfRight < 1) {
			canvas.drawLine(
					strokeWidthPx * (1 - ratioOfRight),
					barHeight / 2,
					strokeWidthPx,
					barHeight / 2,
					progressPaint);
		} else if (ratioOfRight == 0) {
			// nothing to do
		} else if (ratioOfRight == 1){
			canvas.drawLine(
					0,
					barHeight / 2,
					strokeWidthPx,
					barHeight / 2,
					progressPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getDefaultSize takes the spec size for both AT_MOST and EXACTLY.
		strokeWidthPx = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		barHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(strokeWidthPx, barHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		strokeWidthPx = getMeasuredWidth();
		barHeight = getMeasuredHeight();
	}

	private int dpToPx(float dp) {
		// The float result is truncated, so 3dp at density 1.5 gives 4.5 and becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
				.getDisplayMetrics());
	}

	public float getRatioOfRight() {
		return ratioOfRight;
	}

	/**
	 * 设置进度条的百分比
	 *
	 * @param ratioOfRight 百分比，如：1 - 100%，0.5 　 50%，0 0%
	 */
	public void setRatioOfRight(float ratioOfRight) {
		this.ratioOfRight = ratioOfRight;
		// postInvalidate queues the redraw on the UI thread, so it also works when called from
		// other threads.
		this.postInvalidate();
	}
}
