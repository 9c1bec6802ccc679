/*
 * Closes the dialog of SearchActivity20160803, fills params with serviceId, a fixed title and
 * iosLink "6002", and opens ServiceBusinessGradeActivity through FloorNavigator.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.Map;

class LotteryClickListener implements View.OnClickListener
{
    final SearchActivity20160803 activity;
    
    /**
     * The caller's map is written in place, so the caller sees the added keys, and any earlier
     * values under them are replaced.
     */
    private final Map params;
    
    private final String serviceId;
    
    LotteryClickListener(SearchActivity20160803 activity, Map params, String serviceId)
    {
        this.activity = activity;
        this.params = params;
        this.serviceId = serviceId;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.dismissDialog();
        params.put("serviceId", serviceId);
        params.put("title", "手机彩票");
        params.put("iosLink", "6002");
        FloorNavigator.startActivityByClassName(activity, params, ServiceBusinessGradeActivity.TAG);
    }
}
