/*
 * Back-button handler for PackageInformationActivity: it logs a navigation event named by the
 * static page title plus the back suffix, then finishes the activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BackClickListener implements OnClickListener {

	final PackageInformationActivity activity;

	BackClickListener(PackageInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebtrendsUtil.trackNavigation(
				PackageInformationActivity.pageTitle + "_返回", "返回");
		activity.finish();
	}
}
