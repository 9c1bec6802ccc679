/*
 * Click handler for the activity's changeBean entry: it logs a navigation event with that bean's
 * title, then launches the bean through FloorNavigator's login-aware path.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class FirstItemClickListener implements OnClickListener {
	final PackageInformationActivity activity;

	FirstItemClickListener(PackageInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// changeBean is read at click time, not at construction, so the activity must set it
		// before this view can be clicked.
		WebtrendsUtil.trackNavigation(
				activity.pageTitle + "_" + activity.changeBean.getTitle(),
				activity.changeBean.getTitle());
		FloorNavigator.launchFloorItemWithLogin(activity,activity.changeBean);
	}
};
