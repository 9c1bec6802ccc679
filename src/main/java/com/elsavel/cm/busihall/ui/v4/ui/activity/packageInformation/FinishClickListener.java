/*
 * Dialog button handler: it dismisses the activity's open dialog, then finishes
 * PackageInformationActivity, which returns the user to the screen beneath.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
	final PackageInformationActivity activity;

	FinishClickListener(PackageInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.finish();
	}
};
