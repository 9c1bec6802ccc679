/*
 * Click handler that leaves the confirm page through finishWithRedirect without touching any
 * dialog, then logs the exchange event with the page's giftName.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AffirmClickListener implements View.OnClickListener {
    final ServicePointExchangeAffirm activity;

    AffirmClickListener(
            final ServicePointExchangeAffirm activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finishWithRedirect();
        WebtrendsUtil.logEventWithTag("积分兑换", "-99", this.activity.giftName);
    }
}
