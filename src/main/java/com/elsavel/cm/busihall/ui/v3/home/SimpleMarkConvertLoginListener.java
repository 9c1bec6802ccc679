/*
 * Login button handler for the simpler exchange screen: it hides messageDialog if it is showing,
 * opens the SMS login screen and finishes this activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SimpleMarkConvertLoginListener implements android.view.View.OnClickListener{
	final SerivceMarkConvertActivity activity;
	
	SimpleMarkConvertLoginListener(SerivceMarkConvertActivity activity){this.activity=activity;}
	
	@Override
	public void onClick(View v) {
		if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
			activity.messageDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		// Finishing after the start leaves login on top and removes this screen from the back
		// stack.
		activity.finish();
	}
	
}
