/*
 * Handles clicks on service ads. It picks a service from splashData by the row id, logs its text,
 * and then either opens it or shows the login prompt. Any exception thrown inside is caught and
 * ignored, so a click never propagates an error.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AdItemClickListener implements AdapterView.OnItemClickListener {
    final LoginedHomeActivity activity;

    AdItemClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
        if (null == activity.splashData){
            return;
        }
        // The id is reduced modulo the list size, so any id maps back onto services. For example,
        // id 7 with 3 services picks index 1.
        int i = (int) id % activity.splashData.services.size();
        HomeConfig.ServiceItem item = activity.splashData.services.get(i);
        WebtrendsUtil.logError(WebtrendsUtil.homeTab, item.text);
        if (item.needLogin == 0) {
            activity.openAdvertisement(item);
        } else if (activity.isLoggedIn()) {
            activity.openAdvertisement(item);
        } else {
            // Reached when the activity's own flag says logged out. The stored login state from
            // CommonUtils decides between the prompt and opening the ad.
            if (!CommonUtils.isLoggedIn(activity)) {
                activity.showLoginPrompt();
            } else {
                activity.openAdvertisement(item);
            }
        }
        }catch (Exception e){

        }
    }
}
