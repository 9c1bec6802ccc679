/*
 * Ends the order screen through finishWithRedirect, then records a recharge tracking event with
 * the amount and selected activity detail.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class RechargeOrderPayClickListener implements View.OnClickListener {
    final RechargeOrderActivity activity;

    RechargeOrderPayClickListener(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.finishWithRedirect();

        // Unary minus applies before string concatenation, so a trackIndex of 3 is sent as "-3".
        WebtrendsUtil.trackRecharge("/BizTrans", "充值", activity.money + "元", -activity.trackIndex + "", PhoneRechargePage.selectedActivityDetail,null, null);
    }
}
