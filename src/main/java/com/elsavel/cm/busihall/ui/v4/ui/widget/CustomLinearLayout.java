/*
 * Sends a touch gesture's release to the children only when it ends at exactly the Y coordinate
 * where it started; otherwise the press is cleared and the up or cancel never reaches them. The
 * down Y is kept in downY between calls, so each release is compared with the most recent down.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {
	private float downY;
	public CustomLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean flag = true;
		int action = ev.getActionMasked()&ev.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				// The super dispatch runs inside this log call, so deleting the log line would
				// also stop children from getting the down event.
				Log.v("system.out","down"+super.dispatchTouchEvent(ev));
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves still reach the children through this log call, but returning false
				// reports them as not handled.
				Log.v("system.out","move"+super.dispatchTouchEvent(ev));
				flag = false;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Log.v("system.out","up+cancel");
				// An exact float match is needed, so a release even a fraction of a pixel away
				// takes the else branch.
				if(ev.getY()==downY){
					flag = super.dispatchTouchEvent(ev);
				}else{
					setPressed(false);
					invalidate();
					return false;
				}
				break;
			default:
				flag = super.dispatchTouchEvent(ev);
				break;
		}
		return flag;
	}
}
