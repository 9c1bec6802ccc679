/*
 * Click handler bound to one FloorItemBean: it logs a navigation event named by the page title and
 * the bean's title, then opens the bean through FloorNavigator's login-aware launch.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class FloorItemClickListener implements OnClickListener {
	final PackageInformationActivity activity;

	FloorItemClickListener(PackageInformationActivity activity, FloorItemBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	private final FloorItemBean bean;

	@Override
	public void onClick(View v) {
		// pageTitle is reached through the class here, but it is the same static field that the
		// other listeners read through the activity instance.
		WebtrendsUtil.trackNavigation(PackageInformationActivity.pageTitle
				+ "_" + bean.getTitle(), bean.getTitle());
		FloorNavigator.launchFloorItemWithLogin(activity,bean);
	}
};
