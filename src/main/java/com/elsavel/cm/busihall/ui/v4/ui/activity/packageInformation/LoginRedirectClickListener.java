/*
 * Dialog button that sends the user to log in. It dismisses the dialog, starts
 * LoginActivityWithShortMessage and then finishes this activity, so going back from login does not
 * return to the package page.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectClickListener implements OnClickListener {
	final PackageInformationActivity activity;

	LoginRedirectClickListener(PackageInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		Intent i = new Intent();
		i.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(i);
		activity.finish();
	}
};
