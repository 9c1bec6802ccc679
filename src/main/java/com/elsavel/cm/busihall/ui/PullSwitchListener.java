/*
 * Click handler that flips MoreActivity's push flag, stores the new value under pull_sign through
 * preferencesEditor and logs the click.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class PullSwitchListener implements View.OnClickListener {
    final MoreActivity activity;

    PullSwitchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The negated state becomes "true" or "false" and is compared with "true", so the net
        // result is !isPushOn(): on becomes off and off becomes on.
        this.activity.setPushEnabled(new StringBuilder(String.valueOf(!this.activity.isPushOn()))
                .append("").toString().equals("true"));
        // isPushOn is read after the setter, so the stored value is the new state.
        this.activity.preferencesEditor.putBoolean("pull_sign", this.activity.isPushOn()).commit();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "推送通知");
    }
}
