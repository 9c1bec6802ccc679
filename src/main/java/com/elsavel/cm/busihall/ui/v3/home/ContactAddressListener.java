/*
 * Click handler that sends a logged-in user to the screen registered under
 * DailyAddressActivity.TAG, carrying the activity's contactAddress as a string, and records a
 * Webtrends event. A user who is not logged in gets only a toast.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class ContactAddressListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    ContactAddressListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<>();
        // When contactAddress is null the map stays empty, and the target opens without that key.
        if(activity.contactAddress!=null)
            map.put("contactAddress", activity.contactAddress.toString());
        if (!activity.isLoggedIn()) {
            MessageUtil.showToast(activity, "您未登录或登录已失效，请重新登录", 0);
        } else {
            FloorNavigator.startActivityByClassName(activity, map, DailyAddressActivity.TAG);
            WebtrendsUtil.logError(WebtrendsUtil.personalInfo, "常用地址");
        }
    }
}
