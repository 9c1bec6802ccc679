/*
 * Builds a tabbed pager screen. It inflates a layout holding a sliding tab strip and a ViewPager,
 * picks the adapter from the tag passed in, binds the strip to the pager, and jumps to the tab
 * requested in the host activity's launch intent. The constructor runs the whole setup, so
 * getControlView returns a ready view at once. setInitView repeats the setup and replaces the held
 * views.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 支持水平滚动，滑动标签切换的页面(服务和业务)
 */
public class HorzontalAndViewPager {
	public static final String SERVICE_TAG = "service_page_tag";
	public static final String BUSINUESS_TAG = "business_page_tag";
	private View controlView;
    private LayoutInflater mInflater;
	private PagerSlidingTabStrip pagerTabStrip;
	private ViewPager viewPager;
	private List<BaseServiceView> views;
	private Activity context;
	private List<String> title;

	private String tag;

	/**
	 * The tag must be non-null, because setAdapter calls equals on it. Any value other than
	 * SERVICE_TAG or BUSINUESS_TAG leaves the pager without an adapter.
	 */
	public HorzontalAndViewPager(Activity context, List<String> title,
                                 List<BaseServiceView> views, String tag) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.title = title;
		this.views = views;
		this.tag = tag;
		initView();
	}

	/**
	 * 初始化视图
	 */
	public void setInitView() {
		initView();
	}

	/**
	 * Each call inflates a fresh layout, so after setInitView a caller must fetch and attach the
	 * new getControlView. The adapter is set before the strip is bound and before the current item
	 * is chosen.
	 */
	private void initView() {
		controlView = mInflater.inflate(R.layout.activity_bservice, null);
		pagerTabStrip = (PagerSlidingTabStrip) controlView
				.findViewById(R.id.service_pagertab);
		viewPager = (ViewPager) controlView
				.findViewById(R.id.service_view_pager);

		setAdapter();
		initTabContent();
		int checkId = getCheckId();
		viewPager.setCurrentItem(checkId);
	}

	/**
	 * 从启动参数中读取默认选中的页签位置，读取后移除该参数
	 *
	 * @return 页签位置，未指定时为0
	 */
	private int getCheckId() {
		int place = 0;
		Bundle bundle = context.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("place")) {
			place = Integer.parseInt(bundle.getString("place"));
			// Removing the extra makes the requested tab apply only once, so a later setInitView
			// on the same activity starts at tab 0. The value must be a decimal string, since it
			// is parsed with Integer.parseInt.
			context.getIntent().removeExtra("place");
		}
		return place;
	}

	/**
	 * 设置适配器
	 */
	private void setAdapter() {

		if (tag.equals(SERVICE_TAG)) {// 服务tab页面
			ServicePagerAdapter adapter = new ServicePagerAdapter(views,
					context, title);
			adapter.getLoginBeanToService();
			viewPager.setAdapter(adapter);
		} else if(tag.equals(BUSINUESS_TAG)) {// 业务tab页面
			ServiceBusiPagerAdapter adapter = new ServiceBusiPagerAdapter(views);
			viewPager.setAdapter(adapter);
		}
	}

	/**
	 * 获取当前viewpager适配器
	 * @return PagerAdapter
	 */
	public PagerAdapter getPagerAdapter(){
		return viewPager.getAdapter();
	}

	public View getControlView() {
		return controlView;
	}

	/**
	 * 初始化滚动页头内容
	 */
	private void initTabContent() {
		pagerTabStrip.setViewPager(viewPager);
	}

	public PagerAdapter getAdapter() {
		PagerAdapter pagerAdapter = viewPager.getAdapter();
		return pagerAdapter == null ? null : pagerAdapter;
	}

	public int getCuttentItem(){

		return viewPager.getCurrentItem();
	}
}
