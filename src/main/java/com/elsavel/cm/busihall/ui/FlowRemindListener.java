/*
 * Click handler in MoreActivity that flips the flowRemind flag against the current isFlowOn state.
 * It then sends an offer request with the servicedealFlowRemind string and request code 2001, the
 * same string being used in either branch. A logged-out user gets the login prompt instead, and
 * the click is logged in both cases.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class FlowRemindListener implements View.OnClickListener {
    final MoreActivity activity;

    FlowRemindListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isLoggedIn()) {
            String code = null;
            if (this.activity.isFlowOn()) {
                this.activity.flowRemind = false;
                code = this.activity.getResources().getString(R.string.servicedealFlowRemind);
            } else {
                this.activity.flowRemind = true;
                code = this.activity.getResources().getString(R.string.servicedealFlowRemind);
            }
            this.activity.requestOffer(code, 2001);
        } else {
            this.activity.showLoginPrompt();
        }
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "流量提醒");
    }
}
