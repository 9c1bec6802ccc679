/*
 * Click handler that constructs a ShareData object and logs the share click under MoreActivity's
 * more tab.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.share.ShareData;

class ShareClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ShareClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShareData();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "分享");
    }
}
