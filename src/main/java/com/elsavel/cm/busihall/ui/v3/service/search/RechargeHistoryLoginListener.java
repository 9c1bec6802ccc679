/*
 * Moves from the recharge history screen to short-message login. It dismisses the confirmation
 * dialog if it is showing, opens the login activity, and finishes the history activity so it is
 * not left behind the login screen.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class RechargeHistoryLoginListener implements View.OnClickListener {
    final ServiceRechargeHistoryActivity rechargeHistoryActivity;

    RechargeHistoryLoginListener(ServiceRechargeHistoryActivity activity) {
        this.rechargeHistoryActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (rechargeHistoryActivity.confirmDialog != null && rechargeHistoryActivity.confirmDialog.isShowing()) {
            rechargeHistoryActivity.confirmDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(rechargeHistoryActivity, LoginActivityWithShortMessage.class);
        rechargeHistoryActivity.startActivity(intent);
        rechargeHistoryActivity.finish();
    }
}
