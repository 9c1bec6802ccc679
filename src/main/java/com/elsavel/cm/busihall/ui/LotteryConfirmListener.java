/*
 * Click handler that opens ServiceBusinessGradeActivity via FloorNavigator. It passes
 * MoreActivity's current offerId as serviceId, along with a fixed title and iosLink. It then
 * closes the dialog and logs the confirm click.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class LotteryConfirmListener implements View.OnClickListener {
    final MoreActivity activity;

    LotteryConfirmListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> data = new HashMap<>();
        // offerId is read at click time, so it must already be set on MoreActivity; a null value
        // goes into the HashMap as is.
        data.put("serviceId", this.activity.offerId);
        data.put("title", "手机彩票");
        data.put("iosLink", "6002");
        FloorNavigator.startActivityByClassName(this.activity, data, ServiceBusinessGradeActivity.TAG);
        this.activity.dismissDialog();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "确定");
    }
}
