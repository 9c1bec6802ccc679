/*
 * Click handler that records a tracking event and then opens the charge detail page through
 * FloorNavigator, using the ChargeDetailHome tag.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 查询账单：充值明细
 */
class FeeBillChargeDetailClickListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillChargeDetailClickListener(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        // The event id depends on the previous page: XDCX_02 when the last tracked page is the
        // home page (首页), otherwise XDCX_03; all other arguments are the same.
        if ("首页".equals(WebtrendsUtil.lastPageName)) {
            WebtrendsUtil.trackServiceEvent("/ContentView ",WebtrendsUtil.lastPageName, WebtrendsUtil.lastEventName,
                    "XDCX_02", "IQ_XDCX", "20", "", "");
        } else {
            WebtrendsUtil.trackServiceEvent("/ContentView ",WebtrendsUtil.lastPageName, WebtrendsUtil.lastEventName,
                    "XDCX_03", "IQ_XDCX", "20", "", "");
        }
        FloorNavigator.startActivityByClassName(bill, null,
                ChargeDetailHome.TAG);
    }
}
