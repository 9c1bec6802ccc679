/*
 * Click handler that closes MoreActivity's dialog and opens ServiceBusinessDetail through
 * FloorNavigator, passing a fixed title and package code. It then logs the confirm click under the
 * more tab.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class FlowSmsRemindListener implements View.OnClickListener {
    final MoreActivity activity;

    FlowSmsRemindListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        Map<String, String> data = new HashMap<>();
        data.put("title", "流量短信提醒");
        data.put("pkgCode", "1000006_16_90");
        FloorNavigator.startActivityByClassName(this.activity, data, ServiceBusinessDetail.CLASS_NAME);
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "温馨提示/确定");
    }
}
