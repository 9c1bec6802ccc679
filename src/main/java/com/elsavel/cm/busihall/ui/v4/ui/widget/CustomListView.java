/*
 * Lets a tap through to the list only when it is released over the same row it started on, and
 * keeps move events from ever reaching the ListView's own handling. Dispatch records the row under
 * the finger on down in downPosition and compares the row under the finger on release against it.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

@SuppressLint("ClickableViewAccessibility")
public class CustomListView extends ListView {
	private int downPosition;
	public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(ev);
		Log.d("CustomListView", "onInterceptTouchEvent super:"+intercepted);
		// Claims every move event whatever super returned; other actions keep super's answer.
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		else
			return intercepted;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		Log.d("CustomListView", "onTouchEvent super:"+handled);
		if(ev.getAction() == MotionEvent.ACTION_MOVE)
			return false;
		else
			return handled;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean flag = true;
		int action = ev.getActionMasked()&ev.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// pointToPosition gives ListView.INVALID_POSITION when the point is over no row,
				// so a press and release that are both off the rows still compare equal and get
				// dispatched.
				downPosition = pointToPosition((int)ev.getX(), (int)ev.getY());
				flag = super.dispatchTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				// The move is returned as handled without calling super, so neither the
				// interception nor the touch handling of the list sees it.
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// For example, a press on row 3 released over row 5 is not dispatched, so no click
				// fires and the pressed state is cleared instead.
				if( pointToPosition((int)ev.getX(), (int)ev.getY()) == downPosition){
					flag = super.dispatchTouchEvent(ev);
				}else{
					setPressed(false);
					invalidate();
					return flag;
				}
				break;
			default:
				flag = super.dispatchTouchEvent(ev);
				break;
		}
		return flag;
	}
}
