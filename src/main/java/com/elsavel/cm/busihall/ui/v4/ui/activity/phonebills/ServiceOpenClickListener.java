/*
 * Opens a fixed target that does not depend on anything shown on screen. It fills a new
 * FloorItemBean with constant controller, category and needLogin values and hands it to
 * FloorNavigator's login-aware launch.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;

class ServiceOpenClickListener implements OnClickListener {
	final DeputyPhoneBillsActivity activity;

	ServiceOpenClickListener(DeputyPhoneBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FloorItemBean bean = new FloorItemBean();
		bean.setController("8003");
		bean.setCategory("201508");
		bean.setNeedLogin("2");
		FloorNavigator.launchFloorItemWithLogin(activity,bean);
	}
};
