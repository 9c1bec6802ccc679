/*
 * If the activity's alert dialog exists and is showing, a click dismisses it and finishes the
 * activity; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SigninPrizeHistoryDismissListener implements View.OnClickListener {
	final SigninPrizeHistory activity;
	
	SigninPrizeHistoryDismissListener(SigninPrizeHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
			activity.alertDialog.dismiss();
    		activity.finish();
		}
	}
}
