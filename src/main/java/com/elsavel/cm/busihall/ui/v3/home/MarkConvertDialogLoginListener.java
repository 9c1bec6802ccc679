/*
 * Login button handler for the exchange dialog: it hides the dialog if it is showing, opens the
 * SMS login screen and finishes this activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class MarkConvertDialogLoginListener implements android.view.View.OnClickListener {
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertDialogLoginListener(SerivceMarkConvert20170608Activity activity){this.activity=activity;}
	
	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		// Finishing after the start removes this screen from the back stack, so leaving login does
		// not return to it.
		activity.finish();
	}
	
}
