/*
 * Provides a ListView that can cap its own height so it fits inside a ScrollView. onMeasure swaps
 * in an AT_MOST spec built from maxHeight. Private helpers pick the selector drawable by the
 * touched row's place in the list and switch the parent ScrollView's interception on or off.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.sh.cm.busihall.R;

/**
 * 可以设置最大高度的ListView，以便嵌入到ScrollView里面
 */
public class InnerListView extends ListView {

	/**
	 * maxHeight starts at 0. Any value of 0 or more caps the measured height at that many pixels.
	 * A value of -1 or below passes the parent's height spec through unchanged.
	 */
	private int maxHeight;
	/**
	 * Declared as Enum<?>, so it accepts any enum constant, including those of SelectMode.
	 */
	public Enum<?> selectMode;

	public ScrollView getParentScrollView() {
		return parentScrollView;
	}

	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	private ScrollView parentScrollView;

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * 设置listview的最大高度，应为listview将要嵌入一个scrollview当中
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(
				widthMeasureSpec,
				(maxHeight > -1) ? MeasureSpec.makeMeasureSpec(maxHeight,
						MeasureSpec.AT_MOST) : heightMeasureSpec);
	}

	public static enum SelectMode {
		ExceptItemsCanSelect, ExceptItemsCanNotSelect, ;
	}

	/**
	 * 设置父ScrollView是否可以滚动
	 */
	private void setParentScrollAble(boolean b) {
		// parentScrollView must be set first. Passing false stops the ScrollView from intercepting
		// touches.
		parentScrollView.requestDisallowInterceptTouchEvent(!b);
	}

	/**
	 * 设置选中状态图，第一个和最后一个选中图被特别地定制
	 * 
	 * @param ev
	 */
	private void setSelector(MotionEvent ev) {
		// With one row the selector is list_sele_all; otherwise the first row gets up, the last
		// gets down, and the rest get middle. For example, with 3 rows a touch on row 2 picks
		// list_sele_down. Position -1 (no row under the point) leaves the selector unchanged.
		int ItemIndex = getTouchPosition(ev);
		if (ItemIndex != -1) {
			if (ItemIndex == 0) {
				if (ItemIndex == this.getAdapter().getCount() - 1) {
					InnerListView.this.setSelector(R.drawable.list_sele_all);
				} else
					InnerListView.this.setSelector(R.drawable.list_sele_up);
			} else {
				if (ItemIndex == this.getAdapter().getCount() - 1) {
					InnerListView.this.setSelector(R.drawable.list_sele_down);
				} else {
					InnerListView.this.setSelector(R.drawable.list_sele_middle);
				}

			}
		}

	}

	/**
	 * 得到点击的Item的位置
	 * 
	 * @param ev
	 * @return
	 */
	private int getTouchPosition(MotionEvent ev) {
		return InnerListView.this.pointToPosition((int) ev.getX(),
				(int) ev.getY());

	}
}
