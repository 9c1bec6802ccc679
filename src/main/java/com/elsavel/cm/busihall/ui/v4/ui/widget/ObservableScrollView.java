/*
 * ScrollView that forwards every scroll-position change to one optional listener, passing itself
 * together with the new and old offsets.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 */
public class ObservableScrollView extends ScrollView {
	/**
	 * Holds only one listener; each call to setScrollViewListener replaces it, and null stops the
	 * callbacks.
	 */
	private OnScrollViewListener scrollViewListener = null;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The superclass runs first, so ScrollView has finished its own handling before the
		// listener sees the new position.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged2(this, x, y, oldx, oldy);
		}
	}

	public static interface OnScrollViewListener {
		/**
		 * x and y are the new scroll offsets; oldx and oldy are the previous ones.
		 */
		void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
	}
}
