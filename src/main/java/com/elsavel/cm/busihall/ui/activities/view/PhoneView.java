/*
 * Supplies one pager page and keeps the given handler. getView inflates the fourth list layout
 * with no parent, stores it as root and returns it. start does nothing, and nothing here posts to
 * the handler.
 */
package com.elsavel.cm.busihall.ui.activities.view;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.BaseService;
import com.sh.cm.busihall.R;

/**
 * 热点活动 话费
 * 
 */
public class PhoneView implements BaseService {

	private View root;
	private BaseActivity context;
	private ViewPager vPager;
	private RIHandlerManager.RIHandler handler;

	private ListView lv;

	public PhoneView(BaseActivity context, ViewPager vPager, RIHandlerManager.RIHandler handler) {
		this.context = context;
		this.vPager = vPager;
		this.handler = handler;
	}

	@Override
	public View getView() {
		// Each call inflates a fresh tree and replaces root. With a null parent, the layout's root
		// params wait until the caller adds the view.
		root = LayoutInflater.from(context).inflate(
				R.layout.activity_activities_list_d, null);
		return root;
	}

	@Override
	public void start() {

	}

}
