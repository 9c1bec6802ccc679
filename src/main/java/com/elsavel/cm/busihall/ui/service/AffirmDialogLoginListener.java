/*
 * Moves the user from the confirm page to LoginActivityWithShortMessage: it hides warnDialog if
 * shown, starts the login activity, finishes the confirm page and logs a click.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AffirmDialogLoginListener implements View.OnClickListener {
    final ServicePointExchangeAffirm activity;

    AffirmDialogLoginListener(
            ServicePointExchangeAffirm activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        // The guard wraps only the dismissal, so login starts and the page finishes even when no
        // dialog is showing.
        if ((this.activity.warnDialog != null)
                && (this.activity.warnDialog.isShowing())) {
            this.activity.warnDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.activity,
                LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
        WebtrendsUtil.logClickEvent("积分兑换", "确认");
    }
}
