/*
 * Closes the recharge history page when the title bar's back button is clicked, with no other
 * cleanup.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

class RechargeHistoryBackListener implements View.OnClickListener {

	private final ServiceRechargeHistoryActivity activity;

	RechargeHistoryBackListener(ServiceRechargeHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
