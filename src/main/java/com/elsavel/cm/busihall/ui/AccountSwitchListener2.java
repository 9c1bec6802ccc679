/*
 * Click handler for MoreActivity. A logged-in user gets the drawer closed and
 * AccountSwitchActivity started; otherwise a toast is shown. The click is logged under the more
 * tab whether or not the user is logged in.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AccountSwitchListener2 implements View.OnClickListener {
    final MoreActivity activity;

    AccountSwitchListener2(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (this.activity.isLoggedIn()) {
            // Unlike the ActivitiesActivity variant, no trackEvent call follows on this path.
            this.activity.drawerLayout.closeDrawer(3);
            intent.setClass(this.activity, AccountSwitchActivity.class);
            this.activity.startActivity(intent);
        } else {
            MessageUtil.showToast(this.activity, "您还未登录哦！", 1);
        }
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "账户切换");
    }
}
