/*
 * Sizes the pager to the height of its current page. On the first measure that finds children,
 * every child is measured with an unspecified height and cached by child index, and the cache is
 * never refreshed after that. Each pass uses the cached height at the current item's index, or 0
 * if the index is past the cache.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CustomViewPager2 extends ViewPager {
	private Map<Integer,Integer> childHeights = new HashMap<Integer,Integer>(2);
	private int currentItem;
	
	public CustomViewPager2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// If there are no children yet, the map stays empty and this runs again on the next
		// measure.
		if(childHeights.size() == 0){
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				childHeights.put(i, h);
			}
		}

		currentItem = getCurrentItem();
		int height = 0;
		if(childHeights.size() > currentItem){
			height = childHeights.get(currentItem);
		}
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
