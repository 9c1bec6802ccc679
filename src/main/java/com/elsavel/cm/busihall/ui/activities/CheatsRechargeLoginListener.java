package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Click listener that closes the CheatsRecharge dialog if it is showing, opens
 * LoginActivityWithShortMessage and finishes the activity.
 */
class CheatsRechargeLoginListener implements View.OnClickListener {
	final CheatsRecharge activity;

	CheatsRechargeLoginListener(CheatsRecharge activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		// The login screen starts even when no dialog was showing.
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
