/*
 * Cancel handler that clears dialogShown on GestureOrFinglerCheck before calling dismissDialog, so
 * the flag is already false when dismissal runs.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class GestureCheckCancelClickListener implements android.view.View.OnClickListener {
	final GestureOrFinglerCheck check;

	GestureCheckCancelClickListener(GestureOrFinglerCheck check) {
		this.check = check;
	}
	
	@Override
	public void onClick(View v) {

		check.dialogShown = false;
		check.dismissDialog();
	}
}
