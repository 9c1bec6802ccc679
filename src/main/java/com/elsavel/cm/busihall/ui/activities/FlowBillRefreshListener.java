/*
 * Click listener that closes the flow-bill activity's dialog first, then calls its
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class FlowBillRefreshListener implements View.OnClickListener {
	final FlowBillActivity activity;

	FlowBillRefreshListener(FlowBillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.finishWithRedirect();
	}
}
