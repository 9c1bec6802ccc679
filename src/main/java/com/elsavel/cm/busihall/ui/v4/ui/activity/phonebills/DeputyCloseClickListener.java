/*
 * Dialog button for DeputyPhoneBillsActivity: it dismisses the activity's open dialog, then
 * finishes the activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;
import android.view.View.OnClickListener;

class DeputyCloseClickListener implements OnClickListener {
	final DeputyPhoneBillsActivity activity;

	DeputyCloseClickListener(DeputyPhoneBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.finish();
	}
};
