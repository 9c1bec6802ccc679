/*
 * Login button shown on YiRechargePage to users who are not logged in: it calls the page's
 * gotoLogin, then records the click with WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 未登录时,登录按钮处理
 *
 */
class LoginButtonListener2 implements View.OnClickListener {
    final YiRechargePage page;

    LoginButtonListener2(YiRechargePage rechargePage) {
        page = rechargePage;
    }

    @Override
    public void onClick(View v) {
        page.gotoLogin();
        WebtrendsUtil.logError(WebtrendsUtil.easyRecharge, "登录");
    }
}
