/*
 * Click handler that opens ServiceBusinessDetail for the package code given at construction and
 * closes MoreActivity's dialog. It then logs two events under the more tab: the confirm click and
 * the detail screen.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class ServiceNavConfirmListener implements View.OnClickListener {
    final MoreActivity activity;
    private final String pkgCode;

    ServiceNavConfirmListener(MoreActivity activity, String pkgCode) {
        this.activity = activity;
        this.pkgCode = pkgCode;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> data = new HashMap<>();
        // Only pkgCode is passed; unlike the flow SMS reminder handler, no title entry is put in
        // the map.
        data.put("pkgCode", this.pkgCode);
        FloorNavigator.startActivityByClassName(this.activity, data, ServiceBusinessDetail.CLASS_NAME);
        this.activity.dismissDialog();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "确定");
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "服务导航下业务详情界面");
    }
}
