/*
 * Exit button for ShareMemberDetail that closes the dialog through dismissDialog and then finishes
 * the activity.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberDetailExitClickListener implements View.OnClickListener {

	final ShareMemberDetail activity;
	
	ShareMemberDetailExitClickListener(ShareMemberDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.dismissDialog();
		
		activity.finish();

	}

}
