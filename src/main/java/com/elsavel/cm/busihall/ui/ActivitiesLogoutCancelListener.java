/*
 * Cancel button of the logout confirmation dialog opened by ActivitiesLogoutListener: it closes
 * the dialog through the owning listener's activity and records the cancel in WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ActivitiesLogoutCancelListener implements View.OnClickListener {
    final ActivitiesLogoutListener owner;

    ActivitiesLogoutCancelListener(ActivitiesLogoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dismissDialog();
        // 注销
        WebtrendsUtil.logError(WebtrendsUtil.discountTab, "注销/取消");
    }
}
