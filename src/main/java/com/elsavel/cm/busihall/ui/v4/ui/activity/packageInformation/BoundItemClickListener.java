/*
 * Click handler tied to one PackageItem: it logs a navigation event named by the page title and
 * the item's recommendation title, then opens that recommendation through FloorNavigator's
 * login-aware launch.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BoundItemClickListener implements OnClickListener {
	final PackageInformationActivity activity;

	BoundItemClickListener(PackageInformationActivity activity, PackageItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	/**
	 * Set once at construction, so each clickable view needs its own listener for its own item.
	 */
	private final PackageItem item;

	@Override
	public void onClick(View v) {
		WebtrendsUtil.trackNavigation(
				activity.pageTitle + "_" + item.recommend.getTitle(),
				item.recommend.getTitle());
		FloorNavigator.launchFloorItemWithLogin(activity,item.recommend);
	}
};
