/*
 * Submit button for ShareMemberDeleteAndStopActivity. It dismisses the activity's dialog first,
 * then leaves through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberDeleteSubmitListener implements View.OnClickListener {

	final ShareMemberDeleteAndStopActivity activity;
	
	ShareMemberDeleteSubmitListener(ShareMemberDeleteAndStopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.dismissDialog();
		
		activity.finishWithRedirect();
		
	}
}
