/*
 * Click handler that dismisses the search dialog and adds serviceId, the fixed title 手机彩票 and
 * iosLink 6002 to the given params map. It then opens ServiceBusinessGradeActivity with that map.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.Map;

class SearchServiceClickListener implements View.OnClickListener {

    final SearchActivity activity;
    private final Map params;
    private final String serviceId;

    SearchServiceClickListener(SearchActivity activity, Map params, String serviceId) {
        this.activity = activity;
        this.params = params;
        this.serviceId = serviceId;
    }

    @Override
    public void onClick(View v) {
        // 关闭对话框

        activity.dismissDialog();
        // params is the map passed to the constructor and is changed in place, so these keys
        // overwrite any same-named entries it held.
        params.put("serviceId", serviceId);
        params.put("title", "手机彩票");
        params.put("iosLink", "6002");

        FloorNavigator.startActivityByClassName(activity, params,
                ServiceBusinessGradeActivity.TAG);
    }
}
