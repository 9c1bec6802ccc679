/*
 * Click handler that dismisses MoreActivity's current dialog and logs the same label under the
 * more tab, with no other effect.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class LookAroundListener2 implements View.OnClickListener {
    final MoreActivity activity;

    LookAroundListener2(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "再逛逛");
    }
}
