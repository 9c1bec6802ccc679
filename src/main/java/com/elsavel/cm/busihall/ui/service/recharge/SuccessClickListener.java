/*
 * Click handler that only calls finishWithRedirect on the bind-success screen it was built with.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class SuccessClickListener implements View.OnClickListener {

    final RechargeBindBankSuccess success;

    SuccessClickListener(RechargeBindBankSuccess success) {
        this.success = success;
    }

    @Override
	public void onClick(View v) {
        success.finishWithRedirect();
	}

}
