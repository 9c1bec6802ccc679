/*
 * Gives a ListView a bounce effect: dragging past its top or bottom moves the content by half the
 * drag, and release springs it back. onTouchEvent records the start Y on down, sets the offset on
 * move and, on up, posts the view as a Runnable; run() steps the offset toward zero and clears the
 * shared touch state when done.
 */
package com.elsavel.cm.busihall.ui.v3.service.sustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 底部上拉下拉回弹效果
 */
public class ServiceHandleListView extends ListView implements Runnable {

	private float touchStartY = 0.0f;
	private int scrollOffset = 0;
	private int scrollSpeed = 10;
	private boolean autoReturn = false;

	public ServiceHandleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ServiceHandleListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean more = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (touchStartY == 0 && scrollOffset == 0)
				touchStartY = ev.getY();
			else
				more = super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchStartY == 0) {
				scrollOffset = 0;
				more = super.onTouchEvent(ev);
			} else {
				scrollOffset = (int) (touchStartY - ev.getY());
				// The list is overscrolled only when pulling down with the first row flush at the
				// top, or pushing up with the last row visible.
				if ((scrollOffset < 0 && getFirstVisiblePosition() == 0
						&& (getChildAt(0) == null || getChildAt(0).getTop() == 0))
						|| (scrollOffset > 0 && getLastVisiblePosition() == getCount() - 1)) {
					scrollOffset /= 2;
					scrollTo(0, scrollOffset);
				} else {
					scrollOffset = 0;
					more = super.onTouchEvent(ev);
				}

			}
			break;
		case MotionEvent.ACTION_UP:
			if (scrollOffset != 0) {
				scrollSpeed = 1;
				autoReturn = (scrollOffset >= 0) ? true : false;
				post(this);
			} else {
				touchStartY = 0;
				scrollOffset = 0;
				more = super.onTouchEvent(ev);
			}
			break;
		default:
			more = super.onTouchEvent(ev);
			break;
		}
		return more;
	}

	@Override
	public void run() {
		scrollOffset += (scrollOffset > 0) ? -scrollSpeed : scrollSpeed;
		scrollTo(0, scrollOffset);
		// Example: offset 40 with autoReturn true moves by steps of 1, 2, 3 and so on, giving 39,
		// 37, 34 and so on every 10 ms, until the offset reaches zero or below.
		if ((autoReturn && scrollOffset > 0)
				|| (!autoReturn && scrollOffset < 0)) {
			postDelayed(this, 10);
			scrollSpeed++;
		} else {
			scrollTo(0, 0);
			scrollOffset = 0;
			touchStartY = 0;
		}
	}
}
