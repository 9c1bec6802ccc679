/*
 * Exit-button handler for ServiceRechargeResult; like ResultBackListener it leaves through
 * finishWithRedirect on every click.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class ResultExitListener implements View.OnClickListener {

    final ServiceRechargeResult activity;

    ResultExitListener(ServiceRechargeResult result) {
        activity = result;
    }

        @Override
		public void onClick(View v) {
            activity.finishWithRedirect();
		}
	}
