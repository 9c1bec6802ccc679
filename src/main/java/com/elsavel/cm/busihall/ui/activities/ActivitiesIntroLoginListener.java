/*
 * Click listener that opens LoginActivityWithShortMessage with a "source" extra of 1 and then
 * closes the intro activity's dialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ActivitiesIntroLoginListener implements View.OnClickListener {
	final ActivitiesIntroActivity activity;

	ActivitiesIntroLoginListener(ActivitiesIntroActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The handler goes through a static field rather than the intent, so it must be set before
		// startActivity.
		LoginActivityWithShortMessage.mainHandler = activity.messageHandler;
		Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
		Bundle bundle = new Bundle();
		bundle.putInt("source", 1);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// The intro activity is not finished, only its dialog is closed.
		activity.dismissDialog();
	}
}
