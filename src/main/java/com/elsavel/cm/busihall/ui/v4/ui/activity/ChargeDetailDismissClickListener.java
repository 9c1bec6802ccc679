/*
 * Click handler that dismisses ChargeDetailActivity's confirmDialog, which must already exist
 * because no null check is made.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailDismissClickListener implements android.view.View.OnClickListener {
	final ChargeDetailActivity activity;

	ChargeDetailDismissClickListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
