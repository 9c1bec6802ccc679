/*
 * Draws a fixed-size drawable from the width and height given at construction. It paints a
 * transparent background rectangle and, for any cell other than index zero, two 4-pixel-high
 * strips of the bean_divider bitmap stretched across the full width. The strip positions grow with
 * the cell index and half the item spacing, so all the geometry is set when the object is built.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.sh.cm.busihall.R;

public class BeaconDividerDrawable extends Drawable {
	private Paint backgroundPaint;
	private Paint dividerPaint;
	/**
	 * These bounds drive draw in place of the drawable's own getBounds, so resizing the drawable
	 * does not move what it paints.
	 */
	protected int width, height;

	private Context context;

	/**视图间距*/
	private int itemSpacing;
	/**当前格子*/
	private int cellIndex;

	public BeaconDividerDrawable(Context context, int width, int height,
			int itemSpacing, int cellIndex) {
		super();
		this.width = width;
		this.height = height;
		this.itemSpacing = itemSpacing;
		this.cellIndex = cellIndex;
		this.context = context;
		// The paints must exist before draw runs, so they are created here rather than lazily.
		this.initPaints();
	}

	private void initPaints() {
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.TRANSPARENT);

		dividerPaint = new Paint();
		dividerPaint.setColor(Color.RED);
	}

	@Override
	public void draw(Canvas canvas) {
		// 绘制底背景
		canvas.drawRect(0, 0, width, height, backgroundPaint);
		// 0格不绘制
		if (cellIndex != 0) {
			// 从R.drawable中获得位图资源
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bean_divider);
			// The bitmap is decoded again on each draw call and drawn with a null source rect, so
			// the whole image is scaled into each target. For example, cellIndex 2 and itemSpacing
			// 10 give a first strip at y 10 to 14, and (10/2+1)*2 = 12 gives a second strip at 12
			// to 16. Integer division makes itemSpacing 11 behave like 10.
			canvas.drawBitmap(bm, null, new Rect(0, cellIndex * (itemSpacing/2) , width,
					cellIndex * (itemSpacing/2 ) + 4), dividerPaint);
			canvas.drawBitmap(bm, null, new Rect(0, cellIndex * (itemSpacing/2+1) , width,
					cellIndex * (itemSpacing/2+1 ) + 4), dividerPaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		// 留空
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// 留空
	}

	@Override
	public int getOpacity() {
		return 0;
	}
}
