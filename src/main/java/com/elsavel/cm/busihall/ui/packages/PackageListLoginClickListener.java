/*
 * Moves from the package list screen to the short message login screen, dismissing the dialog
 * first if it is showing.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class PackageListLoginClickListener implements View.OnClickListener {

	final PhonePackageListActivity activity;

	PackageListLoginClickListener(final PhonePackageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//点击登录
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		// The login screen opens and this screen finishes even when no dialog was showing.
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
