/*
 * Login button of the logged-out layout. It sends the tab to login through gotoLogin, then records
 * the click with logError under the rechargeCard key.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class LoginButtonListener implements View.OnClickListener {

    final CardRechargeTab tab;

    LoginButtonListener(CardRechargeTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        this.tab.gotoLogin();
        WebtrendsUtil.logError(WebtrendsUtil.rechargeCard, "登录");
    }

}
