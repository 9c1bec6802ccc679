/*
 * TextView that reports itself as focused whatever its real focus state, so TextView behaviour
 * gated on isFocused(), such as marquee scrolling, runs without it holding focus.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyGridViewTextView extends TextView {

	public MyGridViewTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyGridViewTextView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	public boolean isFocused(){
		return true;
	}
	
}
