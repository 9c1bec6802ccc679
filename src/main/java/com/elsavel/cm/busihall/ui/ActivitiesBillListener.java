/*
 * Click handler for the bill entry on ActivitiesActivity. A logged-in user is taken to the phone
 * bills screen through FloorNavigator, and anyone else gets the activity's login prompt. The tap
 * is recorded in WebtrendsUtil either way.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ActivitiesBillListener implements View.OnClickListener {
    final ActivitiesActivity activity;

    ActivitiesBillListener(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isLoggedIn()) {
            FloorNavigator.startActivityByClassName(activity, null, PhoneBillsActivity.PAGE_CLASS_NAME);
        } else {
            activity.showLoginPrompt();
        }
        WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, "账单");
    }
}
