/*
 * Handles the second button of the login prompt raised by ServicePointAffirmExchangeClickListener.
 * It closes the prompt on the confirm page and records a tracking event, without starting login.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class LoginLaterClickListener implements View.OnClickListener {
    final ServicePointAffirmExchangeClickListener exchangeClick;

    LoginLaterClickListener(ServicePointAffirmExchangeClickListener exchangeClick) {
        this.exchangeClick = exchangeClick;
    }

    @Override
    public void onClick(View view) {
        exchangeClick.affirm.dismissDialog();
        WebtrendsUtil.logError("积分兑换", "温馨提示/再逛逛");
    }
}
