/*
 * Moves from Satisfaction to LoginActivityWithShortMessage. A showing promptDialog is dismissed,
 * the login screen starts through an explicit intent, and Satisfaction finishes. Unlike
 * SatisfactionDismissFinishListener, it navigates whether or not the dialog was showing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SatisfactionLoginClickListener implements View.OnClickListener {
    final Satisfaction satisfaction;

    SatisfactionLoginClickListener(Satisfaction satisfaction) {
        this.satisfaction = satisfaction;
    }

    @Override
    public void onClick(View v) {
        if (satisfaction.promptDialog != null && satisfaction.promptDialog.isShowing()) {
            satisfaction.promptDialog.dismiss();
        }
        Intent goLog = new Intent();
        goLog.setClass(satisfaction, LoginActivityWithShortMessage.class);
        satisfaction.startActivity(goLog);
        satisfaction.finish();
    }
}
