/*
 * A Gallery that takes over a touch gesture only once it turns horizontal, so child views keep
 * vertical drags, and that ignores flings.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGuideGallery extends Gallery {

	private int touchSlop = 0;
	// 1: 竖向滑动, 2: 横向滑动
	private int state = 0;
	private float xDown;
	private float yDown;

	public MyGuideGallery(Context context) {
		super(context);
		initTouchSlop(context);
	}

	public MyGuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop(context);
	}

	public MyGuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop(context);
	}

	/**
	 * 按屏幕密度获取滑动阀值
	 */
	private void initTouchSlop(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// The threshold is 20 dp in pixels, rounded: density 1.5 gives 30.
		touchSlop = (int) (20 * density + 0.5f);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = event.getX();
			yDown = event.getY();

			state = 0;
			// Down, up and cancel also go to the Gallery's own touch handling, so it sees the
			// whole gesture.
			super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a vertical move passes the threshold, state 1 holds until the next down, so
			// that gesture is never intercepted; vertical is checked first, so a diagonal past
			// both counts as vertical.
			if (state != 1) {
				float xs = event.getX() - xDown;
				float ys = event.getY() - yDown;
				if (Math.abs(ys) > touchSlop) {
					state = 1;
				} else if (Math.abs(xs) > touchSlop) {
					state = 2;
					intercept = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			super.onTouchEvent(event);
			break;
		}
		return intercept;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false without calling super skips Gallery's fling handling.
		return false;
	};
}
