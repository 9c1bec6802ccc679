/*
 * Builds a screen paging between a ServiceActivityPanel and a MyActivityServiceView under a tab
 * indicator and title bar. onCreate inflates the layout, finds the views, fills the pager with
 * both panels via ServiceBusiPagerAdapter, then wires the back button.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.v4.ui.widget.SimpleViewPagerIndicator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动页面，包含两个页面，主号码页面和副号码页面
 * @see ServiceActivityPanel
 * @see MyActivityServiceView
 */
public class ServiceMyActivity20160701 extends BaseActivity {
	public static String className = ServiceMyActivity20160701.class.getName();
	/**
	 * Copied from className once at class load, so later changes to the non-final className do not
	 * reach this key.
	 */
	public static final String ACTIVITY_KEY = className;
	private ViewPager viewPager;
	private List<ServiceBasePage> pages;
	private LinearLayout backView;
	private TextView titleView;
	private String tabTitles[] = { "主号码", "副号码" };
	private SimpleViewPagerIndicator indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_my_acitivty_20160705);
		// initViews must run first: onRefresh and onInitPage use the fields it fills, and would
		// throw NullPointerException without them.
		initViews();
		onRefresh();
		onInitPage();
	}

	private void onInitPage() {
		backView.setOnClickListener(new ServiceMyBackClickListener(this));
	}

	private void onRefresh() {
		pages = new ArrayList<ServiceBasePage>();
		pages.add(new ServiceActivityPanel(this));
		pages.add(new MyActivityServiceView(this));
		viewPager.setClipChildren(false);
		// With a limit of 2 and only two pages, the pager keeps both panels alive instead of
		// destroying the hidden one.
		viewPager.setOffscreenPageLimit(2);
		ServiceBusiPagerAdapter adapter = new ServiceBusiPagerAdapter(pages);
		viewPager.setAdapter(adapter);
		titleView.setText("我的活动");
	}

	private void initViews() {
		indicator = (SimpleViewPagerIndicator) findViewById(R.id.layout_indicator);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		indicator.setup(tabTitles, viewPager);
		titleView = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backView = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_left_back);
	}

}
