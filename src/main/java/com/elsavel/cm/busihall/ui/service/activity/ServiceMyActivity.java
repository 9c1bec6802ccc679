/*
 * Hosts two swipeable pages for the main number and the sub number, with two tabs that select
 * them. Selecting a page swaps the blue and white styles of the tabs. A receiver registered in
 * initViews closes the screen when a "finish" broadcast arrives, and it is unregistered in
 * onDestroy.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动界面
 */
public class ServiceMyActivity extends BaseActivity {

	//标题
	private TitleBar titleBar;
	//pager
	private ViewPager viewPager;
	//主号tab
	private TextView zhuTab;
	//副号tab
	private TextView fuTab;

	//viewpager
	private List<ServiceBasePage> pages;
	
	public static final String className = ServiceMyActivity.class.getName();
	/**
	 * Extra constant names that all hold the class name.
	 */
	public static final String ACTIVITY_KEY = className, CLASS_NAME = className, TAG = className, THIS_KEY = className;
	
	/**
	 * Starting value for the page listener's lastPage.
	 */
	private int initialPage = 0;
	
	private FinishReceiver finishReceiver;                                                    

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_my_acitivty_activity );
        initViews();
        initPages();
        initPageChangeListener();
	}
	
	private void initPages() {
        pages = new ArrayList<ServiceBasePage>();
        pages.add(new MyActivityPage(this));
        pages.add(new MyActivityFuView(this));
        ServiceBusiPagerAdapter adapter = new ServiceBusiPagerAdapter(pages);
        viewPager.setAdapter(adapter);
    }
	
	private void initViews() {
		if (finishReceiver == null) {
			finishReceiver = new FinishReceiver();
		}
		// Registered on every onCreate and matched by the unregister in onDestroy.
		registerReceiver(finishReceiver, new IntentFilter("finish"));
		
		//实例化
		viewPager = (ViewPager) this.findViewById(R.id.service_my_activity_pager);
		titleBar = (TitleBar) this.findViewById(R.id.service_my_activity_titlebar);
		titleBar.setArrowBackButtonListener(new ServiceMyActivityClickListener(this));
		initTabs();
		
	}
	
	private void initTabs() {
		zhuTab = (TextView) this.findViewById(R.id.service_my_activity_zhu);
		fuTab = (TextView) this.findViewById(R.id.service_my_activity_fu);

		// Tab indices match the order of pages added in initPages: 0 for the main number, 1 for
		// the sub number.
		zhuTab.setOnClickListener(new TabClickListener(0));
		fuTab.setOnClickListener(new TabClickListener(1));
	}
	
	private void initPageChangeListener() {
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	private void animateIndicator(int fromXDelta, int toXDelta, int fromYDelta, int toYDelta) {
		TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
	}
	
	public class TabClickListener implements View.OnClickListener {
		private int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	    int lastPage = initialPage;
	    int fromX = 0;
	    
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			
			// Page 0 gives the main-number tab the blue left shape and the sub-number tab the
			// white right shape; page 1 swaps them.
			switch (position) {
				case 0:
				    animateIndicator(fromX, 0, 0, 0);
				    fromX = 0;
					zhuTab.setTextColor(getResources().getColor(R.color.white));
					zhuTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_blue_left));
					
					fuTab.setTextColor(getResources().getColor(R.color.menu_blue));
					fuTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_right));
					break;
				case 1:
				    animateIndicator(fromX, lastPage, 0, 0);
				    fromX = lastPage;
					zhuTab.setTextColor(getResources().getColor(R.color.menu_blue));
					zhuTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_left));
					
					fuTab.setTextColor(getResources().getColor(R.color.white));
					fuTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_blue_right));
					break;
				default:
					break;
			}
			
		}

	}
	
	private class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts with the "finish" action reach this receiver. The isFinishing check
			// stops a second finish call while the screen is already closing.
			if (intent != null) {
				if (!ServiceMyActivity.this.isFinishing()) {
					ServiceMyActivity.this.finish();
				}
			}
		}
	}
	
	@Override
 	protected void onDestroy() {
		// Only a receiver created in initViews is unregistered.
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
 		super.onDestroy();
 	}
}
