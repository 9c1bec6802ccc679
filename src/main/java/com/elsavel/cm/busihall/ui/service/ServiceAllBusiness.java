/*
 * Two-tab screen: a ViewPager holding a recommended page and an all-business page, two tab labels,
 * and an indicator that slides under the selected tab. onCreate gets a handler from HandlerManager
 * before initViews, because the first page is built with it. initViews creates the pages, sets the
 * adapter, sizes the indicator and wires tab clicks. initListeners then attaches the page-change
 * and title-bar listeners. onMessage switches between the content and failure layouts for what
 * codes 433 and 435.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceAllBusiness extends BaseActivity {
	public static final String TAG = ServiceAllBusiness.class.getName();
	public static final String THIS_KEY = TAG;

	private ViewPager viewPager;
	private TitleBar titleBar;
	LinearLayout contentLayout;
	RelativeLayout failLayout;
	private ImageView failImage;// 数据请求失败界面

	private TextView activityTab,groupsTab;
	private ImageView tabIndicator;

	/**
	 * Passed into ServiceChoicenessView, so it must be obtained before initViews builds the pages.
	 */
	private HandlerManager.CallbackHandler handler;

	private List<ServiceBasePage> pages = new ArrayList<ServiceBasePage>();

	/** 指示器宽度，屏幕宽度的一半 */
	private int indicatorWidth = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.service_all_business);

		handler = HandlerManager.getInstance().getHandler(this);
		initViews();
		// Runs after initViews, because viewPager and titleBar are null until then.
		initListeners();

	}

	private void onInitPage() {
		tabIndicator = (ImageView) findViewById(R.id.iv_bottom_line);
		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a screen 1080 px wide gives 540, so the indicator spans exactly one of the
		// two tabs.
		indicatorWidth = dm.widthPixels / 2;
		tabIndicator.getLayoutParams().width = indicatorWidth;
	}

	private void onRefresh() {

		activityTab = (TextView)findViewById(R.id.tv_tab_activity);
		groupsTab = (TextView)findViewById(R.id.tv_tab_groups);

		activityTab.setOnClickListener(new TabClickListener(0));
		groupsTab.setOnClickListener(new TabClickListener(1));
	}

	public class TabClickListener implements View.OnClickListener{

		/**
		 * This index goes straight to setCurrentItem: 0 selects the first page and 1 the second.
		 */
		private int tabIndex = 0;

		private String[] tabNames = new String[]{"精选推荐","全部业务"};

		public TabClickListener(int index){
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}
	}

	/**
	 * 初始化监听器
	 */
	private void initListeners() {
		// 监听滑动事件
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// 监听点击事件
		titleBar.setArrowBackButtonListener(new ServiceAllActionListener(this));
		titleBar.setRightButtonLinstener(new ServiceAllRightButtonListener(this));

	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.all_business_view_pager);
		contentLayout = (LinearLayout) findViewById(R.id.busi_root);
		titleBar = (TitleBar) findViewById(R.id.service_all_business_titlebar);
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		failImage = (ImageView) findViewById(R.id.fail_iv);
		failImage.setOnClickListener(new ServiceAllCloseListener(this));

		// The order of the pages fixes the indices that TabClickListener and onPageSelected rely
		// on: 0 is the recommended page, 1 is all business.
		pages.add(new ServiceChoicenessView(this, handler));
		pages.add(new ServiceAllBusinessView(this));

		ServiceBusiPagerAdapter pageAdapter = new ServiceBusiPagerAdapter(pages);
		viewPager.setAdapter(pageAdapter);
		// indicatorWidth is set here, before initListeners builds MyOnPageChangeListener, which
		// copies the value when it is constructed.
		onInitPage();
		onRefresh();
	}

	@Override
	public void onMessage(Message msg) {
		
		switch(msg.what){
		// 433 shows the content and 435 shows the failure view. Any other code is ignored.
		case 433:
			contentLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			break;
		case 435:
			failLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 根据ViewPager间事件动态标识指示器当前位置
	 * 
	 * */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Copied when the listener is created. Creating it before onInitPage would leave this at
		 * 0.
		 */
		int secondTabOffset = indicatorWidth;

		/**
		 * Tracks where the previous animation left the indicator, so the next one starts from
		 * there.
		 */
		int currentOffset = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {

			switch (index) {
			case 0:
				animateIndicator(currentOffset,0,0,0);
				currentOffset = 0;
				break;
			case 1:
				// With a 540 px width, moving from the first tab animates x from 0 to 540.
				animateIndicator(currentOffset,secondTabOffset,0,0);
				currentOffset = secondTabOffset;
				break;
			default:
				break;
			}

		}

	}

	private void animateIndicator(int fromX,int toX,int fromY,int toY){
		TranslateAnimation animation = new TranslateAnimation(fromX, toX,
				fromY, toY);
		animation.setDuration(300);
		// Keeps the indicator at the end position. Without this it would snap back to where its
		// layout puts it.
		animation.setFillAfter(true);
		tabIndicator.startAnimation(animation);
	}




}
