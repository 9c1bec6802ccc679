/*
 * Click handler that leaves the bind-bank-card screen through finishWithRedirect and then logs the
 * "返回" label under bindBankCard, the same steps as BackLinkClickListener.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ReturnClickListener implements View.OnClickListener {

    final RechargeBindBankCardActivity activity;

    ReturnClickListener(RechargeBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
        WebtrendsUtil.logError(WebtrendsUtil.bindBankCard, "返回");
    }
}
