/*
 * Click handler with the same behaviour as CancelDialogListener: it dismisses MoreActivity's
 * dialog, then logs the cancel click under the more tab.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class CancelDialogListener2 implements View.OnClickListener {
    final MoreActivity activity;

    CancelDialogListener2(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "取消");
    }
}
