/*
 * Provides a LinearLayout that stores two TextViews handed in through setters. It adds no layout,
 * measuring or drawing behaviour of its own.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScrollableLinearLayout extends LinearLayout {

	private TextView leftIv;
	private TextView rightIv;
	
	
	public ScrollableLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setLeftIv(TextView leftIv) {
		this.leftIv = leftIv;
	}

	public void setRightIv(TextView rightIv) {
		this.rightIv = rightIv;
	}
}
