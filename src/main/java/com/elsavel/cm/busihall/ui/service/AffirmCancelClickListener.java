/*
 * Click handler for the confirm page. It dismisses the page's dialog, leaves through
 * finishWithRedirect, and then logs an exchange event tagged with the page's giftName.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AffirmCancelClickListener implements View.OnClickListener {

    final ServicePointExchangeAffirm activity;

    AffirmCancelClickListener(
            ServicePointExchangeAffirm activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        this.activity.dismissDialog();
        this.activity.finishWithRedirect();
        WebtrendsUtil.logEventWithTag("积分兑换",
                "-99", this.activity.giftName);
    }
}
