/*
 * Draws a horizontal bar in two colors split at firstBarRate of its width, plus a bitmap cursor
 * placed at vernierRate of the width, all centered vertically. The setters only change fields or
 * paints; nothing is redrawn until refresh() or another invalidate. The width is taken from the
 * measure spec on every measure pass.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.sh.cm.busihall.R;

/**
 * 用于显示两段进度条和游标
 */
public class VernierProgressBar extends View {

	private Paint firstPaint;
	private Paint secondPaint;
	private Paint borderPaint;

	private int measuredWidth;
	private int measuredHeight;
	private int progressWidth;

	private float progressBarHeight = 10;// 进度条高度
	private int firstBarColor = 0xffc2ea88;// 第一段进度条颜色
	private int firstBarWidth;// 第一段进度条宽度
	private int secondBarColor = 0xffa9d4ff;// 第二段颜色
	private float firstBarRate = 0;// 第一段进度条宽度比率 相对于进度条宽度
	private float vernierRate = 0;// 用于显示游标的位置

	private float density;

	private Bitmap vernierBitmap;

	public VernierProgressBar(Context context) {
		super(context);
		init();
	}

	public VernierProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VernierProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		density = getDensity();
		// The default 10 is halved and scaled by density, giving a 5dp stroke, for example 10 px
		// on a density-2 screen.
		progressBarHeight = progressBarHeight / 2 * density;// 进度条的高度
		// The vernier0 drawable must be a BitmapDrawable for this cast to succeed.
		vernierBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.vernier0)).getBitmap();

		firstPaint = new Paint();
		firstPaint.setAntiAlias(true);
		// STROKE style with the bar height as stroke width turns each drawLine into a bar of that
		// thickness centered on the line.
		firstPaint.setStyle(Paint.Style.STROKE);
		firstPaint.setStrokeWidth(progressBarHeight);
		firstPaint.setColor(firstBarColor);

		secondPaint = new Paint();
		secondPaint.setAntiAlias(true);
		secondPaint.setStyle(Paint.Style.STROKE);
		secondPaint.setStrokeWidth(progressBarHeight);
		secondPaint.setColor(secondBarColor);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawProgress(canvas);
	}

	/**
	 * 绘制进度条
	 * 
	 * @param canvas
	 */
	private void drawProgress(Canvas canvas) {
		// 1 绘制前半段
		float startX = 0;
		// measuredHeight / 2 is integer division, so a 25 px tall view centers the bar at y=12.
		float startY = measuredHeight / 2;
		// With progressWidth 400 and firstBarRate 0.25, the first color covers x 0 to 100 and the
		// second covers 100 to 400.
		float stopX = firstBarRate * progressWidth;
		float stopY = measuredHeight / 2;

		canvas.drawLine(startX, startY, stopX, stopY, firstPaint);

		// 2 绘制后半段
		startX = firstBarRate * progressWidth;
		startY = measuredHeight / 2;
		stopX = progressWidth;
		stopY = measuredHeight / 2;
		canvas.drawLine(startX, startY, stopX, stopY, secondPaint);

		// 3 根据vernierRate绘制游标，游标不超出进度条右端
		float height = vernierBitmap.getHeight();
		float width = vernierBitmap.getWidth();

		startX = vernierRate * progressWidth;
		// Only the right edge is clamped: with a 20 px wide bitmap on a 400 px bar, a rate of 1
		// gives 400, pulled back to 380 so the bitmap ends at the bar's end.
		if (startX > (progressWidth - width)) {
			startX = progressWidth - width;
		}

		// The bitmap is centered by its own height, independent of the bar stroke.
		startY = (measuredHeight - height) / 2.0f;
		canvas.drawBitmap(vernierBitmap, startX, startY, null);
	}

	/**
	 * 刷新进度条
	 */
	public void refresh() {
		invalidate();
	}

	/**
	 * 用于决定view在layout中的大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

		// The spec size is used whatever the mode, so wrap_content gets the full available size;
		// progressWidth is reset here, replacing any earlier setWidthOfProgressBar value.
		measuredWidth = measureWidth;
		measuredHeight = measureHeight;
		progressWidth = measuredWidth;
		setMeasuredDimension(measureWidth, measureHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * 获取屏幕密度
	 * 
	 * @return
	 */
	private float getDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		return getResources().getDisplayMetrics().density;
	}

	/**
	 * 设置进度条宽度
	 * 
	 * @param w
	 */
	public void setWidthOfProgressBar(int w) {
		// This lasts only until the next onMeasure, which resets progressWidth to the measured
		// width; call refresh() to redraw.
		this.progressWidth = w;
	}

	/**
	 * 设置进度条高度
	 * 
	 * @param height
	 */
	public void setHeightOfProgressBar(float height) {
		// The value is applied directly as a stroke width in pixels, unlike the constructor
		// default, which is density-scaled.
		this.progressBarHeight = height;
		firstPaint.setStrokeWidth(height);
		secondPaint.setStrokeWidth(height);
	}

	/**
	 * 获取第一条进度条的比率
	 * 
	 * @return
	 */
	public float getFirstProgressBarRate() {
		return this.firstBarRate;
	}

	/**
	 * 设置第一条进度条的比率
	 * 
	 * @param firstBarRate
	 */
	public void setFirstProgressBarRate(float firstBarRate) {
		// Read on the next draw only; call refresh() to show it.
		this.firstBarRate = firstBarRate;
	}

	/**
	 * 获取游标比率
	 * 
	 * @return
	 */
	public float getVernierRate() {
		return this.vernierRate;
	}

	/**
	 * 设置游标比率
	 * 
	 * @param vernierRate
	 */
	public void setVernierRate(float vernierRate) {
		this.vernierRate = vernierRate;
	}

	/**
	 * 获取第一段bar的宽度
	 * 
	 * @return
	 */
	public int getWidthOfFirstProgressBar() {
		return this.firstBarWidth;
	}

	/**
	 * 设置第一段bar的宽度
	 * 
	 * @param firstBarWidth
	 */
	public void setWidthOfFirstProgressBar(int firstBarWidth) {
		this.firstBarWidth = firstBarWidth;
	}

	/**
	 * 获取第一条进度条颜色
	 * 
	 * @return
	 */
	public int getColorOfFirstProgressBar() {
		return this.firstBarColor;
	}

	/**
	 * 设置第一条进度条颜色
	 * 
	 * @param color
	 */
	public void setColorOfFirstProgressBar(int color) {
		firstBarColor = color;
		this.firstPaint.setColor(color);
	}

	/**
	 * 获取第二段进度条的颜色
	 * 
	 * @return
	 */
	public int getColorOfSencondProgressBar() {
		return this.secondBarColor;
	}

	/**
	 * 设置第二段进度条的颜色
	 * 
	 * @param secondBarColor
	 */
	public void setColorOfSencondProgressBar(int secondBarColor) {
		this.secondBarColor = secondBarColor;
		this.secondPaint.setColor(secondBarColor);
	}

	/**
	 * 获取进度条高度
	 * 
	 * @return
	 */
	public float getHeightOfProgressBar() {
		return progressBarHeight;
	}

}
