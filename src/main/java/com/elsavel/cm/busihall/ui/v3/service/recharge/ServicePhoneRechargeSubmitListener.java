/*
 * Opens the order screen by its TAG through FloorNavigator, passing the details activity's
 * recharge number, money and discount under the keys payNumber, money and dsct.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class ServicePhoneRechargeSubmitListener implements View.OnClickListener {
    final ServicePhoneRechargeDetailsActivity activity;

    ServicePhoneRechargeSubmitListener(ServicePhoneRechargeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new map is built on every click, so it holds the activity's field values at that
        // moment; HashMap also accepts null values.
        Map<String, String> param = new HashMap<String, String>();
        param.put("payNumber", activity.rechargeNumber);
        param.put("money", activity.money);
        param.put("dsct", activity.discount);
        FloorNavigator.startActivityByClassName(activity, param, RechargeOrderActivity.TAG);
    }
}
