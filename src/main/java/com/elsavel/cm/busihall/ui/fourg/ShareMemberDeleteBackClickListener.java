/*
 * Back button for ShareMemberDeleteAndStopActivity that closes it through finishWithRedirect
 * instead of a plain finish.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberDeleteBackClickListener implements View.OnClickListener {

	final ShareMemberDeleteAndStopActivity activity;
	
	ShareMemberDeleteBackClickListener(ShareMemberDeleteAndStopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		activity.finishWithRedirect();
		
	}
}
