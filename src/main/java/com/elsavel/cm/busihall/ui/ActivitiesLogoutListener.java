/*
 * Handles the logout button on ActivitiesActivity: a logged-out user gets a toast, and a logged-in
 * one gets an OK/Cancel dialog wired to ActivitiesLogoutConfirmListener and
 * ActivitiesLogoutCancelListener.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;
import android.widget.Toast;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class ActivitiesLogoutListener implements View.OnClickListener {
    final ActivitiesActivity activity;

    ActivitiesLogoutListener(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (!activity.isLoggedIn()) {
            MessageUtil.showToast(activity, "亲，您还未登录哦！", Toast.LENGTH_LONG);
        } else {
            // Both buttons receive this listener and reach the activity through its field.
            activity.showOkCancelDialog(activity,
                    "亲，您确定要注销吗?", new ActivitiesLogoutConfirmListener(this), new ActivitiesLogoutCancelListener(this));
        }
    }
}
