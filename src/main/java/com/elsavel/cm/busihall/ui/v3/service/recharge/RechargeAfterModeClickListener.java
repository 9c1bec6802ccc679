/*
 * Click handler that passes every click, whatever the view, to finishWithRedirect on its activity.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

class RechargeAfterModeClickListener implements View.OnClickListener{
	final RechargeAfterModeActivity activity;
	
	RechargeAfterModeClickListener(RechargeAfterModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}
}
