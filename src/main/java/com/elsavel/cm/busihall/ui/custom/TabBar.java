/*
 * Provides a four-tab header tied to a ViewPager. A tab click sets the pager's current item. The
 * pager's page-change listener then recolours the text and backgrounds of all four tabs and
 * records an x offset in multiples of a quarter of the screen width. setViewPager must be called
 * before any tab click or setPageData, since both use the pager.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.sh.cm.busihall.R;

import java.util.List;

public class TabBar extends LinearLayout {

	private TextView overreadTab;
	private TextView detailTab;
	private TextView infoTab;
	private TextView helpTab;
	private ViewPager viewPager;
	private Activity activity;
	private int tabWidth;

	public ViewPager getViewPager() {
		return viewPager;
	}

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, which computeTabWidth needs for its window manager. Any
		// other context fails this cast.
		activity = (Activity) context;
		// 加载已经响应好的业务产生子view
		LayoutInflater.from(context).inflate(
				R.layout.nav_common__business_detail_layout, this, true);
		// 绑定控件使其及其响应生效。
		bindViews();
		computeTabWidth();
	}

	public void setTabTitle(String[] array) {
		if (array == null || array.length == 0)
			return;
		// Any non-empty array must hold at least four titles, or the later indexes go out of
		// range.
		overreadTab.setText(array[0]);
		detailTab.setText(array[1]);
		infoTab.setText(array[2]);
		helpTab.setText(array[3]);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This replaces any page-change listener already set on that pager. The new listener's
		// pageWidth is fixed from tabWidth at this moment.
		attachPageListener();
	}

	
	private void attachPageListener() {
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	public void setPageData(List<ServiceBasePage> pagers){
		// Each call wraps the pages in a new adapter and replaces the previous one.
		ServiceBusiPagerAdapter pagerAdapter = new ServiceBusiPagerAdapter(pagers);
		viewPager.setAdapter(pagerAdapter);
	}
	
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		int pageWidth = tabWidth;
		/**
		 * This is the x offset last passed to slideIndicator. It gives the start point of the next
		 * slide, then takes the new target value.
		 */
		int currentOffset = 0;
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			// The selected tab gets white text and a blue shape: left for page 0, center for pages
			// 1 and 2, and right for page 3. Every other tab gets tab_blue text and a white shape.
			// With tabWidth 270, the offsets are 0, 270, 540 and 810.
			switch (arg0) {
			case 0:
				slideIndicator(currentOffset, 0, 0, 0);
				currentOffset = 0;
				overreadTab.setTextColor(activity.getResources().getColor(R.color.white));
				detailTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				infoTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				helpTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				overreadTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_blue_recharge_left));	
				detailTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				infoTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				helpTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				break;
			case 1:
				slideIndicator(currentOffset, pageWidth, 0, 0);
				currentOffset = pageWidth;
				overreadTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				detailTab.setTextColor(activity.getResources().getColor(R.color.white));
				infoTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				helpTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				
				overreadTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				detailTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_blue_recharge_center));	
				infoTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				helpTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				break;
			case 2:
				slideIndicator(currentOffset, pageWidth * 2, 0, 0);
				currentOffset = pageWidth * 2;
				overreadTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				detailTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				infoTab.setTextColor(activity.getResources().getColor(R.color.white));
				helpTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				
				overreadTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				detailTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				infoTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_blue_recharge_center));	
				helpTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				break;
			case 3:
				slideIndicator(currentOffset, pageWidth * 3, 0, 0);
				currentOffset = pageWidth * 3;
				overreadTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				detailTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));		
				infoTab.setTextColor(activity.getResources().getColor(R.color.tab_blue));
				helpTab.setTextColor(activity.getResources().getColor(R.color.white));
				
				overreadTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				detailTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				infoTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));	
				helpTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_blue_recharge_right));	
				break;
			// Page indexes above 3 change neither the colours nor the offset.
			default:
				break;
			}
		}
	}
	
	private void computeTabWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width is split into four, for example 1080 px gives 270.
		tabWidth = dm.widthPixels/4;
	}
	
	private void bindViews() {
		overreadTab = (TextView) findViewById(R.id.business_overread);
		detailTab = (TextView) findViewById(R.id.business_detail);
		infoTab = (TextView) findViewById(R.id.business_info);
		helpTab = (TextView) findViewById(R.id.business_help);
		
		// Each tab's index matches the page case in onPageSelected.
		overreadTab.setOnClickListener(new TabClickListener(0));
		detailTab.setOnClickListener(new TabClickListener(1));
		infoTab.setOnClickListener(new TabClickListener(2));
		helpTab.setOnClickListener(new TabClickListener(3));
	}

	
	/**
	 * 创建游标滑动动画（动画未被启动）
	 * 
	 * @param fromXDelta
	 * @param toXDelta
	 * @param fromYDelta
	 * @param toYDelta
	 */
	private void slideIndicator(int fromXDelta, int toXDelta, int fromYDelta, int toYDelta){
		TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		animation.setDuration(200);
		animation.setFillAfter(true);
	}
	
	public class TabClickListener implements OnClickListener {

		private int position = 0;

		public TabClickListener(int i) {
			this.position = i;
		}
		
		@Override
		public void onClick(View v) {
			// Tabs are restyled only through the pager's onPageSelected, which ViewPager fires
			// when the current item changes. Clicking the tab of the page already shown leaves the
			// styling as it is.
			viewPager.setCurrentItem(position);
		}

	}
}
