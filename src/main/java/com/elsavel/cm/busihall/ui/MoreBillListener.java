/*
 * Bill entry on MoreActivity. A logged-in user is sent to the ServiceFeeBill screen through
 * FloorNavigator, a logged-out one gets the login prompt, and the tap is tracked either way.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceFeeBill;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MoreBillListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreBillListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isLoggedIn())
            FloorNavigator.startActivityByClassName(activity, null, ServiceFeeBill.className);
        else {
            activity.showLoginPrompt();
        }
        WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, "账单");
    }
}
