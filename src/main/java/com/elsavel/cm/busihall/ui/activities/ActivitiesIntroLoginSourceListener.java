/*
 * Click listener with the same steps as ActivitiesIntroLoginListener: it hands the activity's
 * messageHandler to the login screen, starts that screen with "source" 1 and closes the dialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ActivitiesIntroLoginSourceListener implements View.OnClickListener {
	final ActivitiesIntroActivity activity;

	ActivitiesIntroLoginSourceListener(ActivitiesIntroActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set before the login screen starts, because the handler travels through a static field
		// and not through the intent extras.
		LoginActivityWithShortMessage.mainHandler = activity.messageHandler;
		Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
		Bundle bundle = new Bundle();
		bundle.putInt("source", 1);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.dismissDialog();
	}
}
