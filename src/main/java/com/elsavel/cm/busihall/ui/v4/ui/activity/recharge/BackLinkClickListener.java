/*
 * Click handler that leaves the bind-bank-card screen through the activity's finishWithRedirect
 * and then logs the "返回" label under WebtrendsUtil.bindBankCard.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BackLinkClickListener implements View.OnClickListener {

    final RechargeBindBankCardActivity activity;

    BackLinkClickListener(RechargeBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
        WebtrendsUtil.logError(WebtrendsUtil.bindBankCard, "返回");
    }
}
