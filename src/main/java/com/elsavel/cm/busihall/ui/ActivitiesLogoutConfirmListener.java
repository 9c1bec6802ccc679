/*
 * Confirm button of the logout dialog opened by ActivitiesLogoutListener. It sends the
 * /user/logout request with code 5001 through the owner's activity, then closes the dialog and
 * records the confirm.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ActivitiesLogoutConfirmListener implements View.OnClickListener {
    final ActivitiesLogoutListener owner;

    ActivitiesLogoutConfirmListener(ActivitiesLogoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.requestData("/user/logout", 5001);
        owner.activity.dismissDialog();
        // 注销
        WebtrendsUtil.logError(WebtrendsUtil.discountTab, "注销/确定");
    }
}
