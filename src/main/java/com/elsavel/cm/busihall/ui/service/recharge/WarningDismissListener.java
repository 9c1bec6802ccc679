/*
 * The cancel action of the session-expired dialog: it dismisses that dialog and finishes the
 * hosting activity.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.app.Activity;
import android.view.View;

class WarningDismissListener implements View.OnClickListener {
	final RechargePaymentView rechargePaymentView;

	WarningDismissListener(RechargePaymentView rechargePaymentView) {
		this.rechargePaymentView = rechargePaymentView;
	}

	public void onClick(View v) {
		// If the dialog is null or not showing, the tap does nothing and the activity stays open.
		if ((this.rechargePaymentView.warningDialog != null)
				&& (this.rechargePaymentView.warningDialog.isShowing())) {
			this.rechargePaymentView.warningDialog.dismiss();
			((Activity) this.rechargePaymentView.context).finish();
		}
	}
}
