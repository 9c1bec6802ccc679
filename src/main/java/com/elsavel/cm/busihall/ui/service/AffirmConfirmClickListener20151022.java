/*
 * Confirm-button handler for the fragment form of the confirm page: it leaves through
 * finishWithRedirect, then logs the exchange event with the fragment's commodityName.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 兑换确认
 */
class AffirmConfirmClickListener20151022 implements View.OnClickListener {

    final ServicePointExchangeAffirm20151022 fragment;

    AffirmConfirmClickListener20151022(ServicePointExchangeAffirm20151022 fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.finishWithRedirect();
        WebtrendsUtil.logEventWithTag("积分兑换", "-99",
                this.fragment.commodityName);
    }
}
