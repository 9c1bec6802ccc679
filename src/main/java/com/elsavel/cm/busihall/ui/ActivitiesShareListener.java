/*
 * Share button handler on ActivitiesActivity; a click constructs a ShareData object and records a
 * share event under the discount tab in WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.share.ShareData;

class ActivitiesShareListener implements View.OnClickListener {
    final ActivitiesActivity activity;

    ActivitiesShareListener(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new ShareData();
        WebtrendsUtil.logError(WebtrendsUtil.discountTab, "分享");
    }
}
