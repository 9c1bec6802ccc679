/*
 * Shows advertisement items in a Gallery and keeps a row of indicator dots and an optional title
 * in step with the selected item. Every constructor creates an AdvertisementAdapter and registers
 * the selection listener. setData then fills the adapter and builds one dot per data entry. Touch
 * overrides keep an enclosing ViewPager from taking gestures, and a fling becomes a single
 * one-item key step.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

/**
 * 广告图片展示控件
 */
public class Advertisement extends Gallery {

	/**
	 * layoutMode keeps its default of 0 here, while the other two constructors change it.
	 */
	public Advertisement(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		adapter = new AdvertisementAdapter();
		setAdapter(adapter);
		setOnItemSelectedListener(onItemSelectedListener);
	}

	private Map<String, String> data;

	private int layoutMode = 0;

	private AdvertisementAdapter adapter;

	private int autoScrollTime = 5000;

	private Context context;
	private ViewPager viewPager;

	public void setAutoScrollTime(int autoScrollTime) {
		this.autoScrollTime = autoScrollTime;
	}

	public int getAutoScrollTime() {
		return autoScrollTime;
	}

	public Advertisement(Context context, int layoutMode) {
		super(context);
		this.context = context;
		this.layoutMode = layoutMode;
		adapter = new AdvertisementAdapter();
		setAdapter(adapter);
		setOnItemSelectedListener(onItemSelectedListener);
	}

	public Advertisement(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		adapter = new AdvertisementAdapter();
		setAdapter(adapter);
		// As in the other constructors, the selection listener moves the dots with the selection.
		setOnItemSelectedListener(onItemSelectedListener);

		// The first attribute of the customGallary styleable sets layoutMode, defaulting to 0. The
		// array is recycled as soon as it has been read.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.customGallary);
		layoutMode = ta.getInt(0, 0);
		ta.recycle();
		setSpacing(-1);
	}

	/**
	 * Once dots exist, this is the index of the dot drawn as selected, in the range 0 to
	 * indicators.length-1.
	 */
	int selectedIndex = 0;
	// 指示点容器
	ViewGroup indicatorGroup;
	ImageView[] indicators;
	// 标题
	TextView titleView;
	List<String> titles;

	OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Selections that arrive before setData has built any dots are ignored.
			if (indicators == null)
				return;
			// The adapter position is reduced modulo the dot count, so with 3 dots position 7
			// selects dot 1. That dot is disabled and every other dot is enabled, so the disabled
			// drawable state marks the current item.
			selectedIndex = position % indicators.length;
			indicators[selectedIndex].setEnabled(false);
			for (int i = 0; i < indicators.length; i++) {
				if (i != selectedIndex) {
					indicators[i].setEnabled(true);
				}
			}

			// Titles are indexed by the same modulo rule, so a non-null title view needs a
			// non-empty titles list.
			if (titleView != null)
				titleView.setText(ConverseFullWidthString.js2Q(titles.get(position % titles.size())));
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe to the right (end x greater than start x) is sent as a left key press, which
		// goes back one item. A swipe to the left goes forward one item, so a fling steps one item
		// rather than scrolling freely.
		if (e2.getX() > e1.getX()) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return false;
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		super.setUnselectedAlpha(unselectedAlpha);
	}

	/**
	 * 设置广告里面的数据，并创建指示点
	 */
	public void setData(Map<String, String> data, RadioGroup indicatorGroup,
			ViewPager viewPager, int indicatorResId, TextView titleView,
			List<String> titles) {
		// data and indicatorGroup must not be null, because both are used before the empty check.
		adapter.init(layoutMode, data, context, this);
		this.indicatorGroup = indicatorGroup;
		this.viewPager = viewPager;
		this.titleView = titleView;
		this.titles = titles;
		this.data = data;
		// Dots of earlier data are removed first. With empty data the references are still
		// stored, but no dots are created.
		indicatorGroup.removeAllViews();
		if (data.size() == 0)
			return;
		int count = data.size();
		// Each map entry gets one dot. The dot count, not the title count, drives the modulo in
		// the selection listener.
		indicators = new ImageView[count];

		// 创建指示点,跟着广告图片走动
		for (int i = 0; i < count; i++) {
			indicators[i] = new ImageView(context);
			indicators[i].setPadding(5, 5, 5, 5);
			indicators[i].setImageResource(indicatorResId);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
			indicatorGroup.addView(indicators[i], new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		indicatorGroup.requestLayout();
		// Selection starts at the first dot, which is drawn disabled to show it is current.
		selectedIndex = 0;
		indicators[selectedIndex].setEnabled(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (viewPager != null) {
			// Each of the three touch entry points makes this request, so drags on the gallery
			// stay with the gallery and do not go to the outer pager.
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (viewPager != null) {
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewPager != null) {
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}
}
