/*
 * Click handler that dismisses tipDialog if it is showing, opens LoginActivityWithShortMessage and
 * finishes the bind-bank-card activity. Because this activity is finished, leaving the login
 * screen does not return to it.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class PopupLoginClickListener implements View.OnClickListener {

    final RechargeBindBankCardActivity activity;

    PopupLoginClickListener(RechargeBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
