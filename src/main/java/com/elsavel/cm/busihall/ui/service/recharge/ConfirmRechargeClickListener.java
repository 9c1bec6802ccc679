/*
 * Starts a bind-status query on the success screen, then opens ConfirmRecharge with the pay
 * number, both amounts and the plan type.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class ConfirmRechargeClickListener implements View.OnClickListener {

    final RechargeBindBankSuccess success;

    ConfirmRechargeClickListener(RechargeBindBankSuccess success) {
        this.success = success;
    }

    @Override
	public void onClick(View v) {
        success.queryBindStatus();

        // The values travel as strings keyed by name, and the map is handed to FloorNavigator
        // along with the target class name.
        Map<String, String> payInfo = new HashMap<String, String>();
        payInfo.put("payNumber", success.payNumber);
        payInfo.put("payAmount1", success.payAmount1);
        payInfo.put("payAmount2", success.payAmount2);
        payInfo.put("nCurPlanType", success.planType);
        FloorNavigator.startActivityByClassName(success, payInfo,
                ConfirmRecharge.class.getName());
	}
}
