/*
 * Click handler that opens MoreShakeActivityIntroduce through FloorNavigator, passing the
 * activity's pendingAmount as the url parameter and "详情" as the value, then logs the same label
 * under bindBankCard.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class BindCardDetailClickListener implements View.OnClickListener {

    final RechargeBindBankCardActivity activity;

    BindCardDetailClickListener(RechargeBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String,String> params = new HashMap<String,String>();
        // pendingAmount is filled from the webUrl field by WebUrlCallback.onSuccess, so this click
        // carries whatever that callback last stored.
        params.put("url", activity.pendingAmount);
        params.put("value", "详情");
        FloorNavigator.startActivityByClassName(activity, params,MoreShakeActivityIntroduce.class.getName());
        WebtrendsUtil.logError(WebtrendsUtil.bindBankCard, "详情");
    }
}
