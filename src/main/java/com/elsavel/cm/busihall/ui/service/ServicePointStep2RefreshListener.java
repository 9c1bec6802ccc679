/*
 * Back action of step two. It leaves through finishWithRedirect and logs the exchangeNo found at
 * the static index exchangeCount.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ServicePointStep2RefreshListener implements View.OnClickListener {
    final ServicePointExchangeStep2 step2;

    ServicePointStep2RefreshListener(ServicePointExchangeStep2 step2) {
        this.step2 = step2;
    }

    @Override
    public void onClick(View view) {
        step2.finishWithRedirect();
        // exchangeCount must be a valid index into step2.exchangeList, or this lookup throws after
        // the finish request.
        WebtrendsUtil.logEventWithTag("积分兑换", "-99", step2.exchangeList.items.get(SerivceMarkConvert20170608Activity.exchangeCount).exchangeNo);
    }
}
