/*
 * Dialog button for DeputyPhoneBillsActivity: it dismisses the dialog and starts
 * LoginActivityWithShortMessage, leaving the bill activity open beneath the login screen.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class DeputyLoginClickListener implements OnClickListener {
	final DeputyPhoneBillsActivity activity;

	DeputyLoginClickListener(DeputyPhoneBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		Intent i = new Intent();
		i.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(i);
	}
};
