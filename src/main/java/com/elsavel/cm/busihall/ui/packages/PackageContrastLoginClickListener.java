/*
 * Sends the user from the contrast screen to the short message login screen, closing the tip
 * dialog first if it is showing.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class PackageContrastLoginClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		//点击登录
		if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
			activity.tipDialog.dismiss();
		}
		// The login screen opens and this screen finishes whether or not a dialog was showing.
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}

	final PhonePackageContrastActivity activity;

	PackageContrastLoginClickListener(final PhonePackageContrastActivity activity) {
		super();
		this.activity = activity;
	}

}
