/*
 * Click handler for ActivitiesActivity. A logged-in user gets the drawer closed and
 * AccountSwitchActivity opened; anyone else gets a toast instead. The click is logged under the
 * discount tab on both paths.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AccountSwitchListener implements View.OnClickListener {
    final ActivitiesActivity activity;

    AccountSwitchListener(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (this.activity.isLoggedIn()) {
            this.activity.drawerLayout.closeDrawer(3);
            intent.setClass(this.activity, AccountSwitchActivity.class);
            this.activity.startActivity(intent);
            // Only the logged-in path records this extra event through the activity's trackEvent.
            this.activity.trackEvent("账户切换", "001");
        } else {
            MessageUtil.showToast(this.activity, "您还未登录哦！", 1);
        }
        WebtrendsUtil.logError(WebtrendsUtil.discountTab, "账户切换");
    }
}
