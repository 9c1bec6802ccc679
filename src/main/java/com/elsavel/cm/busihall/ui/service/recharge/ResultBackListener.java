/*
 * Back-button handler for ServiceRechargeResult that passes every click to finishWithRedirect, as
 * ResultExitListener does.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class ResultBackListener implements View.OnClickListener {

    final ServiceRechargeResult activity;

    ResultBackListener(ServiceRechargeResult result) {
        activity = result;
    }

        @Override
		public void onClick(View v) {
            activity.finishWithRedirect();
		}
	}
