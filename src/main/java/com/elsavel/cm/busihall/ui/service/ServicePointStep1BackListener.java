/*
 * Back button of step one. It leaves the page through finishWithRedirect, then logs two tracking
 * events.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ServicePointStep1BackListener implements View.OnClickListener {
    final ServicePointExchangeStep1 step1;

    ServicePointStep1BackListener(ServicePointExchangeStep1 step1) {
        this.step1 = step1;
    }

    @Override
    public void onClick(View view) {
        step1.finishWithRedirect();
        // Reads exchangeNo at the static index exchangeCount in step1.exchangeList. That index
        // must be in range, or the lookup throws after the page has begun finishing.
        WebtrendsUtil.logEventWithTag("积分兑换", "-99", step1.exchangeList.items.get(SerivceMarkConvert20170608Activity.exchangeCount).exchangeNo);
        WebtrendsUtil.logError("积分兑换", "返回");
    }
}
