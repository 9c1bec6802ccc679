/*
 * Back button for ShareMemberDetail that only finishes the activity, with no redirect or dialog
 * handling.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberDetailBackClickListener implements View.OnClickListener {

	final ShareMemberDetail activity;
	
	ShareMemberDetailBackClickListener(ShareMemberDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
