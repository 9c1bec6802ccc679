/*
 * TextView with a scratch-off cover. A bitmap the size of the view holds the cover color and a
 * prompt and is drawn over the text in onDraw, and touch moves draw paths onto it with
 * strokePaint. initBitmap needs positive width and height, and reset needs the canvas that
 * initBitmap creates. path, strokePaint and handler must be set before touches arrive, because the
 * touch methods use them directly. Each move sends the running scratchCount to a handler on a
 * separate looper thread, whose looper is quit on detach; a new thread is started on reattach only
 * after such a quit.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ScratchView extends TextView {
	Canvas canvas;
	Bitmap bitmap;
	private float touchX, touchY;
	private float lastX, lastY;
	Paint strokePaint;

	Path path;
	private Handler handler;
	ScratchLooperThread looperThread;

	ScratchListener listener;
	int scratchCount;

	int height, width;
	boolean active = true;
	private ViewTreeObserver viewTreeObserver;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ScratchViewLayoutListener(
			this);
	int colors[];
	private int coverColor = 0xffd6d6d6;
	private int textColor = 0xff515151;
    Context context;
	public ScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This sets the color of the revealed text; textColor below is used only for the prompt
		// painted on the cover.
		setTextColor(0xff411c0f);
		this.context=context;
		registerLayoutListener();
	}

	/**
	 * Takes effect only at the next reset, since reset is the only method that paints the cover.
	 */
	public void setColor(int color){
		this.coverColor = color;
	}
	
	/**
	 * Both colors apply only from the next reset; false restores the defaults set in the field
	 * initializers.
	 */
	public void setGoldColor(boolean flag){
		if(flag){
			this.textColor = 0xffe0b149;
			this.coverColor = 0xffffe75e;
		}else{
			this.textColor = 0xff515151;
			this.coverColor = 0xffd6d6d6;
		}
	}
	
	public void setScratchListener(ScratchListener listener) {
		this.listener = listener;
	}

	public void reset() {

		scratchCount = 0;
		active = true;
		// Filling the whole bitmap wipes earlier scratch marks, and scratchCount restarts at 0 for
		// the next progress count.
		canvas.drawColor(coverColor);

		getTextPaintInstance();
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;

		// This centers the text vertically. Example: height 100, top -46 and bottom 12 give
		// fontHeight 58 and baseline 100 - 21 - 12 = 67, so the glyphs span 21 to 79.
		float baseline = height - (height - fontHeight) / 2 - fm.bottom;

		// With center alignment the x coordinate is the horizontal middle; width / 2 is integer
		// division.
		canvas.drawText("刮开此涂层", width / 2, baseline, textPaint);

		this.setGravity(Gravity.CENTER);
		this.setText("见证奇迹的时刻");
	}

	private Paint textPaint;

	/**
	 * A new Paint is built on each call, so reset always uses the current textColor.
	 */
	private void getTextPaintInstance() {
		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setTextSize(50);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void registerLayoutListener() {
		viewTreeObserver = this.getViewTreeObserver();

		// The observer is checked with isAlive before a listener is added to it.
		if (viewTreeObserver.isAlive())
			viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
	}

	public void initBitmap() {
		// Bitmap.createBitmap throws IllegalArgumentException if width or height is not positive,
		// so this must run after both are known.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		canvas = new Canvas();
		canvas.setBitmap(bitmap);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Drawn after super.onDraw so the cover sits on top of the view's text until it is
		// scratched away.
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	private boolean looperQuit;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// looperQuit is true only after a detach has quit a running looper, so the first attach
		// starts no thread here.
		if (looperQuit) {
			looperQuit = false;
			looperThread = new ScratchLooperThread();
			looperThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null) {
			// After quit the old handler no longer delivers messages; the field keeps pointing at
			// it until a new thread replaces it.
			handler.getLooper().quit();
			looperQuit = true;
		}
	}

	class ScratchLooperThread extends Thread {
		final ScratchView view = ScratchView.this;

		public ScratchLooperThread() {
		}

		@Override()
		public void run() {
			super.run();
			// Looper.prepare must come before the handler is created so that the handler binds to
			// this thread's looper; Looper.loop then blocks until quit.
			Looper.prepare();
			handler = new ScratchPixelHandler(this);
			Looper.loop();
		}

	}

	public interface ScratchListener {
		public void onScratched(boolean first);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every action keeps MOVE events coming after DOWN; UP and other
		// actions draw nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startScratch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			continueScratch(event);
			break;
		}

		return true;
	}

	private void continueScratch(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		// The control point is the midpoint of the last and current touch. Example: last (10,10)
		// and touch (20,30) give control (15,20), ending at (20,30).
		path.quadTo((touchX + lastX) / 2, (touchY + lastY) / 2, touchX, touchY);

		// The whole path since the last DOWN is stroked again onto the bitmap on each move.
		canvas.drawPath(path, strokePaint);
		lastX = touchX;
		lastY = touchY;
		invalidate();
		notifyScratchProgress();

	}

	private void startScratch(MotionEvent event) {
		lastX = touchX = event.getX();
		lastY = touchY = event.getY();
		path.reset();
		path.moveTo(lastX, lastY);

	}

	private void notifyScratchProgress() {
		Message msg = handler.obtainMessage(0);
		// Pre-increment means the first move sends 1; the count is boxed into obj as an Integer.
		msg.obj = ++scratchCount;
		handler.sendMessage(msg);

	}
}
