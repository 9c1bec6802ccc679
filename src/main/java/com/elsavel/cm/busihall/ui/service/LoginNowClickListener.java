/*
 * Handles the first button of that same login prompt. It opens LoginActivityWithShortMessage from
 * the confirm page, then closes the prompt and records a tracking event.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class LoginNowClickListener implements View.OnClickListener {
    final ServicePointAffirmExchangeClickListener exchangeClick;

    LoginNowClickListener(ServicePointAffirmExchangeClickListener exchangeClick) {
        this.exchangeClick = exchangeClick;
    }

    @Override
    public void onClick(View view) {
        Intent loginIntent = new Intent(exchangeClick.affirm,
                LoginActivityWithShortMessage.class);
        // The pair return_befor_login = 203 travels with the login intent, and
        // ServicePointAffirmLoginClickListener sends the same pair. The dialog is dismissed only
        // after startActivity, and the confirm page is left open.
        loginIntent.putExtra("return_befor_login", 203);
        exchangeClick.affirm.startActivity(loginIntent);
        exchangeClick.affirm.dismissDialog();
        WebtrendsUtil.logError("积分兑换", "温馨提示/立即登录");
    }
}
