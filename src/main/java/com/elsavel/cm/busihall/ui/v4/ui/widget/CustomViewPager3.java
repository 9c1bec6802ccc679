/*
 * ViewPager that intercepts every touch event, including the down, so views inside its pages
 * receive no touch events.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager3 extends ViewPager {
	public CustomViewPager3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CustomViewPager3(Context context, AttributeSet attrs, int defStyle) {
		// ViewPager offers only a context-and-attributes constructor, so defStyle is not passed
		// on.
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
