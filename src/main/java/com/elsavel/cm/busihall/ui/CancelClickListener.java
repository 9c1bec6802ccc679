/*
 * Cancel button handler: closes the activity's dialog, then logs a fixed cancel label under the
 * more tab.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class CancelClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;

    CancelClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "取消");
    }
}
