/*
 * Click handler for the convert entry on ActivitiesActivity. When logged in it opens
 * SerivceMarkConvertActivity by class name through FloorNavigator, otherwise it shows the login
 * prompt, and the WebtrendsUtil event is sent on both branches.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvertActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ActivitiesConvertListener implements View.OnClickListener {
    final ActivitiesActivity activity;

    ActivitiesConvertListener(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isLoggedIn()) {
            FloorNavigator.startActivityByClassName(activity, null, SerivceMarkConvertActivity.CLASS_NAME);
        } else {
            activity.showLoginPrompt();
        }
        WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, "兑换");
    }
}
