/*
 * Click handler for the activity's flowZoneBean entry. It logs a navigation event using the page
 * title and that bean's title, then opens the bean through FloorNavigator's login-aware launch.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ThirdItemClickListener implements OnClickListener {
	final PackageInformationActivity activity;

	ThirdItemClickListener(PackageInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// flowZoneBean is looked up only when clicked, so it must already be set on the activity.
		WebtrendsUtil.trackNavigation(
				activity.pageTitle + "_"
						+ activity.flowZoneBean.getTitle(),
						activity.flowZoneBean.getTitle());
		FloorNavigator.launchFloorItemWithLogin(activity,activity.flowZoneBean);
	}
};
