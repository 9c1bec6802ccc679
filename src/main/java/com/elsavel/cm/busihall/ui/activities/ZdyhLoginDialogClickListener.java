/*
 * Login button of ZDYHActivity's dialog: it hides the dialog if showing, then opens
 * LoginActivityWithShortMessage and finishes this activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ZdyhLoginDialogClickListener implements View.OnClickListener {
	final ZDYHActivity activity;

	ZdyhLoginDialogClickListener(ZDYHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
			this.activity.dialog.dismiss();
		}

		// Unlike the exit button, this runs even when the dialog is null or hidden.
		Intent i = new Intent();
		i.setClass(this.activity, LoginActivityWithShortMessage.class);
		this.activity.startActivity(i);
		this.activity.finish();
	}
}
