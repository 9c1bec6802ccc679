/*
 * Runs the scratch view's one-time setup once layout has given it a size. The drawing objects are
 * built before the looper thread starts, and the listener then removes view.layoutListener from
 * the tree observer.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewTreeObserver;

import com.sh.cm.busihall.R;

/**
 * 刮刮卡视图布局完成后初始化画笔、位图并启动刮开检测线程。
 */
class ScratchViewLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final ScratchView view;

	ScratchViewLayoutListener(ScratchView scratchView) {
		this.view = scratchView;
	}

	@Override
	public void onGlobalLayout() {
		// The measured size is used only when both width and height are still zero, so values
		// already set are kept.
		if (this.view.width == 0 && this.view.height == 0) {
			this.view.width = this.view.getWidth();
			this.view.height = this.view.getHeight();
		}
		
		this.view.path = new Path();
		
		this.view.strokePaint = new Paint();
		this.view.strokePaint.setColor(this.view.context.getResources()
				.getColor(R.color.view_color));
		// With alpha 0 and DST_IN, the destination is multiplied by zero alpha, so every stroke
		// leaves fully transparent pixels; these are the pixels ScratchPixelHandler counts, and
		// drawPaint with this paint clears the whole cover.
		this.view.strokePaint.setAlpha(0);
		this.view.strokePaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_IN));
		this.view.strokePaint.setAntiAlias(true);
		this.view.strokePaint.setStyle(Paint.Style.STROKE);
		this.view.strokePaint.setStrokeWidth(50);
		this.view.initBitmap();
		this.view.reset();
		
		// The thread starts only after the paint, path and bitmap exist.
		this.view.looperThread = this.view.new ScratchLooperThread();
		this.view.looperThread.start();
		
		// Removing view.layoutListener stops later layout passes from rebuilding the paint and
		// starting another thread, as long as that field holds this listener.
		this.view.getViewTreeObserver().removeGlobalOnLayoutListener(
				this.view.layoutListener);
	}
}
