/*
 * Dialog button for ShareMemberDetail. Only while the activity's dialog exists and is showing does
 * a click dismiss it and finish the activity.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class ShareMemberDetailDismissClickListener implements View.OnClickListener {

	final ShareMemberDetail activity;
	
	ShareMemberDetailDismissClickListener(ShareMemberDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if (activity.dialog != null && activity.dialog.isShowing()) {

			activity.dialog.dismiss();

			activity.finish();
			
		}
	}
}
