/*
 * Supplies one pager page. getView inflates the second list layout with no parent, stores it as
 * root and returns it. start does nothing.
 */
package com.elsavel.cm.busihall.ui.activities.view;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.BaseService;
import com.sh.cm.busihall.R;

/**
 * 旅游流量八折
 * 
 */
public class FeedbackView implements BaseService {

	private View root;
	private BaseActivity context;
	private ViewPager vPager;

	private ListView lv;

	public FeedbackView(BaseActivity context, ViewPager vPager) {
		this.context = context;
		this.vPager = vPager;
	}

	@Override
	public View getView() {
		// Each call inflates a fresh tree and replaces root. With a null parent, the layout's root
		// params wait until the caller adds the view.
		root = LayoutInflater.from(context).inflate(
				R.layout.activity_activities_list_b, null);
		return root;
	}

	@Override
	public void start() {

	}

}
