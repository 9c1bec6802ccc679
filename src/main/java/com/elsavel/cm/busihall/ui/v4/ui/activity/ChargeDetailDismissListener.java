/*
 * Dismisses the activity's tip dialog and finishes the activity. If the dialog is null or not
 * showing, the click does nothing and the activity stays open.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailDismissListener implements View.OnClickListener {

	private final ChargeDetailActivity activity;

	ChargeDetailDismissListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
			activity.tipDialog.dismiss();
			activity.finish();
		}
	}

}
