/*
 * Builds a tabbed pager screen: it inflates a layout holding a title bar, a tab strip and a
 * ViewPager, attaches an adapter chosen by the tag, binds the strip to the pager, and opens the
 * page named by the activity's "place" extra. The constructor builds everything at once, and
 * setInitView rebuilds it into a new view tree. Callers attach the view from getControlView after
 * construction or after a rebuild.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.custom.PagerSlidingTabStrip;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 充值页面
 * 
 */
public class ServiceRechargeViewPager {

	private LayoutInflater mInflater;
	private PagerSlidingTabStrip pagerTabStrip;
	private View controlView;

	private Activity context;

	private List<String> title;
	private List<BaseServiceView> views;
	private ViewPager viewPager;
	private TitleBar titleBar;
	
	
	/**
	 * The tag passed to the constructor must equal one of these two values; any other value leaves
	 * the pager with no adapter.
	 */
	public static final String SERVICE_TAG = "service_page_tag";
	public static final String BUSINUESS_TAG = "business_page_tag";
	private String tag;

	public ServiceRechargeViewPager(BaseActivity context, List<String> title,
			List<BaseServiceView> views, String tag) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.title = title;
		this.views = views;
		this.tag = tag;
		initView();
	}

	public void setInitView(){
		initView();
	}
	/**
	 * 初始化页面
	 */
	private void initView() {
		// The layout is inflated with no parent, so the caller must attach it. Each call makes a
		// fresh tree, so a view fetched before setInitView is no longer the one this object
		// drives.
		controlView = mInflater.inflate(
				R.layout.service_recharge_bserice, null);
		pagerTabStrip = (PagerSlidingTabStrip) controlView
				.findViewById(R.id.service_recharge_bservice_pagertab);
		viewPager = (ViewPager) controlView
				.findViewById(R.id.service_recharge_bservice_view_pager);
		
		titleBar = (TitleBar)controlView.findViewById(R.id.service_recharge_bservice_titlebar);
		// The cast holds because the constructor only accepts a BaseActivity.
		titleBar.setArrowBackButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BaseActivity)context).performBackPressed();
			}
		});
		
		// The adapter is set first so the tab strip bound next is bound to a pager that already
		// has its pages.
		setAdapter();
		initTabContent();
		viewPager.setCurrentItem(getCheckId());
	}
	
	private int getCheckId() {
		int place = 0; 
		// "place" is stored as a string and parsed, so "2" opens the third page. A missing extra
		// gives page 0, and a non-numeric value makes parseInt throw. The extra is removed after
		// reading, so a later rebuild starts at page 0.
		Bundle bundle = context.getIntent().getExtras();
		if (bundle != null) {
			if(bundle.containsKey("place")){
			place = Integer.parseInt(bundle.getString("place"));
			context.getIntent().removeExtra("place");
			}
		}
		return place;
	}

	/**
	 * 设置适配器
	 */
	private void setAdapter() {

		// A null tag throws here.
		if (tag.equals(SERVICE_TAG)) {
			ServicePagerAdapter adapter = new ServicePagerAdapter(views,
					context, title);
			adapter.getLoginBeanToService();
			viewPager.setAdapter(adapter);
		} else if (tag.equals(BUSINUESS_TAG)) {
			ServiceBusiPagerAdapter adapter = new ServiceBusiPagerAdapter(views);
			viewPager.setAdapter(adapter);
		}


	}

	
	/**
	 * 获取适配器
	 */
	public PagerAdapter getPagerAdapter(){
		return viewPager.getAdapter();
	}
	/**
	 * 获取控制视图
	 */
	public View getControlView() {
		return this.controlView;
	}
	/**
	 * 将标签栏绑定到ViewPager
	 */
	private void initTabContent() {
		pagerTabStrip.setViewPager(viewPager);
	}

	/**
	 * 获取适配器
	 */
	public PagerAdapter getAdapter() {
		// Returns null when neither tag matched and no adapter was set.
		PagerAdapter pagerAdapter = null;
		if ((pagerAdapter = viewPager.getAdapter()) == null) {
			pagerAdapter = null;
		}
		return pagerAdapter;
	}

	/**
	 * 当前页
	 */
	public int getCuttentItem(){
		return viewPager.getCurrentItem();
	}

}
