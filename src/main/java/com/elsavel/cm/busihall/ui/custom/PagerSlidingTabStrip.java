package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横向可滚动的页签条：每页一个页签（文字取自 PagerAdapter.getPageTitle），
 * 点击页签切换页面，翻页时选中对应页签并滚到可见处。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	ViewPager viewPager;
	private LinearLayout tabsContainer;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer);
	}

	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		pager.addOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding / 2, padding, padding / 2);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsContainer.addView(tab);
		}
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setSelected(i == position);
		}
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft(), 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
