/*
 * Acts as the cancel button of the session-expired dialog. It dismisses the dialog and leaves the
 * recharge history page, but only if the dialog is still showing.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

class RechargeHistoryDialogCancelListener implements View.OnClickListener {

	private final ServiceRechargeHistoryActivity activity;

	RechargeHistoryDialogCancelListener(ServiceRechargeHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.confirmDialog != null && activity.confirmDialog.isShowing()){
			activity.confirmDialog.dismiss();
			activity.finish();
		}
	}

}
