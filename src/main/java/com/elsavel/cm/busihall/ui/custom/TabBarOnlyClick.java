/*
 * Provides a three-tab header that handles its own clicks. Each click recolours the tabs, records
 * an x offset in thirds of the screen width, and reports the tab index through TabClickCallback.
 * The callback must be set before any click or selectFirstTab, because both call it directly.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * 此类仅仅显示3个标题，4G套餐详情，支持点击处理事件
 */
public class TabBarOnlyClick extends LinearLayout implements View.OnClickListener {

	private TextView overreadTab;
	private TextView detailTab;
	private TextView infoTab;
	private TabClickCallback callback;
	private Activity activity;
	private int tabWidth;

	int currentOffset = 0;

	public TabBarOnlyClick(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, as computeTabWidth reads its window manager.
		activity = (Activity) context;
		// 加载已经响应好的业务产生子view
		LayoutInflater.from(context).inflate(R.layout.tabbar_area_for4g_layout,
				this, true);
		// 绑定控件使其及其响应生效。
		bindViews();
		computeTabWidth();
	}

	public void setTabBarClickCallback(TabClickCallback callback) {
		this.callback = callback;
	}

	public void setTabTitle(String[] array) {
		if (array == null || array.length == 0)
			return;
		// Any non-empty array must have at least three titles.
		overreadTab.setText(array[0]);
		detailTab.setText(array[1]);
		infoTab.setText(array[2]);
	}

	public void selectFirstTab() {
		// This only tells the callback about tab 0. Tab colours and currentOffset stay as they
		// were.
		callback.onTabSelected(0);
	}

	private void computeTabWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width is divided by three, so 720 px gives 240.
		tabWidth = dm.widthPixels / 3;
	}

	private void bindViews() {
		overreadTab = (TextView) findViewById(R.id.aera_business_overread);
		detailTab = (TextView) findViewById(R.id.aera_business_detail);
		infoTab = (TextView) findViewById(R.id.aera_business_info);

		overreadTab.setOnClickListener(this);
		detailTab.setOnClickListener(this);
		infoTab.setOnClickListener(this);
	}

	/**
	 * 创建游标滑动动画（动画未被启动）
	 * 
	 * @param fromXDelta
	 * @param toXDelta
	 * @param fromYDelta
	 * @param toYDelta
	 */
	private void slideIndicator(int fromXDelta, int toXDelta, int fromYDelta,
			int toYDelta) {
		TranslateAnimation animation = new TranslateAnimation(fromXDelta,
				toXDelta, fromYDelta, toYDelta);
		animation.setDuration(200);
		animation.setFillAfter(true);
	}

	@Override
	public void onClick(View v) {
		int wid = tabWidth;
		// pos stays 0 for an unknown view id, so the callback then receives 0 with no recolouring.
		// For a width of 240, the three tabs set currentOffset to 0, 240 and 480.
		int pos = 0;
		switch (v.getId()) {
		case R.id.aera_business_overread:
			slideIndicator(currentOffset, 0, 0, 0);
			currentOffset = 0;
			pos = 0;
			overreadTab.setTextColor(activity.getResources().getColor(
					R.color.tab_blue));
			detailTab.setTextColor(activity.getResources().getColor(
					R.color.text_cccccc));
			infoTab.setTextColor(activity.getResources().getColor(
					R.color.text_cccccc));
			break;
		case R.id.aera_business_detail:
			slideIndicator(currentOffset, wid, 0, 0);
			currentOffset = wid;
			pos = 1;
			overreadTab.setTextColor(activity.getResources().getColor(
					R.color.text_cccccc));
			detailTab.setTextColor(activity.getResources().getColor(
					R.color.tab_blue));
			infoTab.setTextColor(activity.getResources().getColor(
					R.color.text_cccccc));
			break;
		case R.id.aera_business_info:
			slideIndicator(currentOffset, wid * 2, 0, 0);
			currentOffset = wid * 2;
			pos = 2;
			overreadTab.setTextColor(activity.getResources().getColor(
					R.color.text_cccccc));
			detailTab.setTextColor(activity.getResources().getColor(
					R.color.text_cccccc));
			infoTab.setTextColor(activity.getResources().getColor(
					R.color.tab_blue));
			break;
		default:
			break;
		}
		// The callback runs after the colours change, for every click.
		callback.onTabSelected(pos);
	}

	public interface TabClickCallback {
		public void onTabSelected(int position);
	}

}
