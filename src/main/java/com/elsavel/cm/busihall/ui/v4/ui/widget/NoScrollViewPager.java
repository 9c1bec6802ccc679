/*
 * ViewPager whose swipe paging can be switched off. While noScroll is true, both touch handling
 * and interception return false, so the pager neither pages on drags nor takes events from its
 * children. setCurrentItem still changes pages from code.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
	 /**
	  * False by default, so swiping works until setNoScroll(true) is called.
	  */
	 private boolean noScroll = false;
	 
	 public NoScrollViewPager(Context context, AttributeSet attrs) {
	 super(context, attrs);
	}
	 public NoScrollViewPager(Context context) {
		super(context);
	}
	 
	 public void setNoScroll(boolean noScrol) {
	 this.noScroll = noScrol;
	 }
	 
	 @Override
	 public void scrollTo(int x, int y) {
	 super.scrollTo(x, y);
	 }
	 
	 @Override
	 public boolean onTouchEvent(MotionEvent ev) {
	 
	 return noScroll ? false : super.onTouchEvent(ev);
	 }
	 
	 @Override
	 public boolean onInterceptTouchEvent(MotionEvent ev) {
	 // Returning false here leaves every touch to the child views.
	 return noScroll ? false : super.onInterceptTouchEvent(ev);
	 }
	 @Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
	 @Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
	 
	}
