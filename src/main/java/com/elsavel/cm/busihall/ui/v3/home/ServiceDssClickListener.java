/*
 * Click handler on the search result screen. It closes the current dialog through the activity,
 * then opens ServiceDSSWActivity by its class name via FloorNavigator.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

/** 关闭对话框并打开 ServiceDSSWActivity */
class ServiceDssClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    ServiceDssClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDialog();
        FloorNavigator.startActivityByClassName(activity, null, ServiceDSSWActivity.className);
    }
}
