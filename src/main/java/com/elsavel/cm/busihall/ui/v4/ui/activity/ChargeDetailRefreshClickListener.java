/*
 * Click handler that only calls showOkTip on ChargeDetailActivity and starts no loading itself.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailRefreshClickListener implements android.view.View.OnClickListener {
	final ChargeDetailActivity activity;

	ChargeDetailRefreshClickListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showOkTip();
	}
}
