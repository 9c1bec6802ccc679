/*
 * Back button of step three. It leaves through finishWithRedirect, then records the click with
 * logClickEvent.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ServicePointStep3BackListener implements View.OnClickListener {
    final ServicePointExchangeStep3 step3;

    ServicePointStep3BackListener(ServicePointExchangeStep3 step3) {
        this.step3 = step3;
    }

    @Override
    public void onClick(View view) {
        step3.finishWithRedirect();
        WebtrendsUtil.logClickEvent("积分兑换", "返回");
    }
}
