/*
 * Click handler for BaseBusinessActivity that starts LoginActivityWithShortMessage from the
 * activity's context field and then dismisses the activity's dialog. Unlike BusiLoginListener, it
 * leaves the screen running.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class BusinessLoginClickListener implements View.OnClickListener {

	final BaseBusinessActivity activity;

	BusinessLoginClickListener(BaseBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent loginIntent = new Intent(activity.context,
				LoginActivityWithShortMessage.class);
		activity.context.startActivity(loginIntent);
		activity.dismissDialog();
	}
}
