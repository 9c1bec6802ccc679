/*
 * Handles a tap on a service entry by recording a tracking event and then opening the service
 * through FloorNavigator with the fragment's activity. The shape of the event depends on whether
 * the host is a BusinessHandlingActivity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.business;

import android.view.View;

import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.elsavel.cm.busihall.ui.v4.ui.activity.businesshandling.BusinessHandlingActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 服务项点击监听器
 */
class BusinessServiceClickListener implements View.OnClickListener {
    final BusinessHanding20170214Fragment fragment;
    private final ServiceItem serviceItem;

    BusinessServiceClickListener(BusinessHanding20170214Fragment fragment, ServiceItem serviceItem) {
        this.fragment = fragment;
        this.serviceItem = serviceItem;
    }

    @Override
    public void onClick(View v) {
        // Inside the business handling screen, the tracked path is the default title, group name
        // and service name joined by underscores.
        if (fragment.getActivity() instanceof BusinessHandlingActivity) {
            WebtrendsUtil.trackNavigation(
                    BusinessHandlingActivity.defaultTitle + "_" + serviceItem.groupName + "_" + serviceItem.serviceName,
                    serviceItem.serviceName);
        } else {
            String pageCode = "SF002";
            String displayName = WebtrendsUtil.resolveTabName(pageCode);
            // Example: group A, subgroup B, service C and code D give the resolved tab name
            // followed by _A_B_C_D.
            String event = displayName + "_" + serviceItem.groupName + "_" + serviceItem.subGroupName + "_" + serviceItem.serviceName + "_" + serviceItem.serviceCode;
            WebtrendsUtil.trackConditionalEvent(true, "/ContentView ", displayName, serviceItem.groupName, serviceItem.serviceName, "", "", event, "");
        }

        FloorNavigator.launchServiceItem(fragment.activity, serviceItem);
    }
}
