/*
 * ViewPager subclass that stores an OnViewClickListener, an interface with no methods.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class MyRollViewPager extends ViewPager {

	private OnViewClickListener viewClickListener;
	
	public void setOnViewClickListener(OnViewClickListener viewClickListener) {
		this.viewClickListener = viewClickListener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public interface OnViewClickListener {
	}

	/**
	 * Protected and without an AttributeSet constructor, so it is built only in code by subclasses
	 * or this package.
	 */
	protected MyRollViewPager(Context context) {
		super(context);
	}
}
