/*
 * Click listener that closes the CheatsRecharge dialog and finishes the activity, but only while
 * that dialog is showing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class CheatsRechargeCloseListener implements View.OnClickListener {
	final CheatsRecharge activity;

	CheatsRechargeCloseListener(CheatsRecharge activity) {
		super();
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
