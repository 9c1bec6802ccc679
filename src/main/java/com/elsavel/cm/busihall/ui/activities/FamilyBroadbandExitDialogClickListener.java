/*
 * Exit button of the broadband tip dialog. When tipDialog exists and is showing, it is dismissed
 * and the activity finishes; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class FamilyBroadbandExitDialogClickListener implements View.OnClickListener {
	final familyBroadbandActivity2 activity;

	FamilyBroadbandExitDialogClickListener(familyBroadbandActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.tipDialog != null && this.activity.tipDialog.isShowing()) {
			this.activity.tipDialog.dismiss();
			this.activity.finish();
		}
	}
}
