/*
 * A click dismisses the activity's message dialog if it is showing, then opens the short-message
 * login screen and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class TogetherShoppingDialogLoginListener implements View.OnClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingDialogLoginListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
    		activity.messageDialog.dismiss();
    	}
    	
    	// This runs whether or not the dialog was showing.
    	Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
