/*
 * Dismisses the tip dialog if it is showing, starts LoginActivityWithShortMessage and finishes the
 * activity. Unlike the dismiss listener, it navigates even when no dialog is showing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ChargeDetailLoginListener implements View.OnClickListener {

	private final ChargeDetailActivity activity;

	ChargeDetailLoginListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
			activity.tipDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
