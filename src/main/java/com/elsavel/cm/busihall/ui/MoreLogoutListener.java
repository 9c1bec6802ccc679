/*
 * Logout button on MoreActivity. It shows a not-logged-in toast or, for a logged-in user, an
 * OK/Cancel dialog wired to MoreLogoutConfirmListener and MoreLogoutCancelListener.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;
import android.widget.Toast;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MoreLogoutListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreLogoutListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isLoggedIn())
            MessageUtil.showToast(activity, "亲，您还未登录哦！", Toast.LENGTH_LONG);
        else {

            activity.showOkCancelDialog(activity, "亲，您确定要注销吗?", new MoreLogoutConfirmListener(this), new MoreLogoutCancelListener(this));
        }

        // Recorded after either branch, so the tap is counted even when the user was not logged
        // in.
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "注销");

    }
}
