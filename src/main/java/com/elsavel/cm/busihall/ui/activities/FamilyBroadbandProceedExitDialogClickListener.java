/*
 * Exit button of the first renewal screen's confirmDialog. A click finishes the activity only if
 * the dialog is non-null and currently showing; otherwise nothing happens.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class FamilyBroadbandProceedExitDialogClickListener implements View.OnClickListener {
	final familyBroadbandProceedActivity1 activity;

	FamilyBroadbandProceedExitDialogClickListener(familyBroadbandProceedActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.confirmDialog != null && this.activity.confirmDialog.isShowing()) {
			this.activity.confirmDialog.dismiss();
			this.activity.finish();
		}
	}
}
