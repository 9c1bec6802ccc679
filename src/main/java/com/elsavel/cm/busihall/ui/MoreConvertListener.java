/*
 * Convert entry on MoreActivity. When logged in it opens SerivceMarkConvertActivity and also calls
 * the activity's trackEvent with code 001; when logged out it shows the login prompt. The
 * WebtrendsUtil event is sent on both branches.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvertActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MoreConvertListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreConvertListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isLoggedIn()) {
            FloorNavigator.startActivityByClassName(activity, null,
                    SerivceMarkConvertActivity.CLASS_NAME);
            activity.trackEvent("兑换", "001");
        } else {
            activity.showLoginPrompt();
        }
        WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, "兑换");
    }
}
