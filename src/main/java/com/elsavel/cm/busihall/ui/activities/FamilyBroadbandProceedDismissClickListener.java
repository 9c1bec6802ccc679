/*
 * Dismiss button of the second renewal screen's confirmDialog. The dialog is closed and the
 * activity finished only when that dialog exists and is showing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class FamilyBroadbandProceedDismissClickListener implements View.OnClickListener {
	final familyBroadbandProceedActivity2 activity;

	FamilyBroadbandProceedDismissClickListener(familyBroadbandProceedActivity2 activity) {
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
