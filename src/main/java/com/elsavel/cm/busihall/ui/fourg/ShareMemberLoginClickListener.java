/*
 * Login button for ShareMemberActivity. It dismisses the dialog if it is showing, launches
 * LoginActivityWithShortMessage and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ShareMemberLoginClickListener implements View.OnClickListener {

	final ShareMemberActivity activity;
	
	ShareMemberLoginClickListener(ShareMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// Only a dialog that exists and is showing is dismissed, while the login launch happens
		// regardless.
		if (activity.dialog != null && activity.dialog.isShowing()) {

			activity.dialog.dismiss();
			
		}
		
		Intent intent = new Intent();
		
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		
		activity.startActivity(intent);
		
		activity.finish();
		
	}
	
}
