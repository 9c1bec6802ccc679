/*
 * Opens the service grade screen with a serviceId fixed at construction, a fixed title and link
 * code 6002, then closes the dialog. Unlike the lottery button, nothing is logged.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class ServiceGradeClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;
    /**
     * Captured when the listener is built; every click uses this value, not any later one.
     */
    private final String serviceId;

    ServiceGradeClickListener(LoginedHomeActivity activity, String serviceId) {
        this.activity = activity;
        this.serviceId = serviceId;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("serviceId", serviceId);
        map.put("title", "手机彩票");
        map.put("iosLink", "6002");
        FloorNavigator.startActivityByClassName(activity, map, ServiceBusinessGradeActivity.TAG);
        activity.dismissDialog();
    }
}
