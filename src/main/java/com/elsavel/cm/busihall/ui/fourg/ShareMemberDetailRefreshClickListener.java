/*
 * A click dismisses ShareMemberDetail's dialog through dismissDialog and then finishes the
 * activity. No request is issued.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberDetailRefreshClickListener implements View.OnClickListener {

	final ShareMemberDetail activity;
	
	ShareMemberDetailRefreshClickListener(ShareMemberDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.dismissDialog();
		
		activity.finish();
		
	}

}
