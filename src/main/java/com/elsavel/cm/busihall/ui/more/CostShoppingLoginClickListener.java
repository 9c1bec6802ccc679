package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Sends the user from CostShoppingActivity to LoginActivityWithShortMessage. A showing dialog is
 * dismissed first, then the login screen starts through an explicit intent and the current
 * activity finishes.
 */
class CostShoppingLoginClickListener implements View.OnClickListener {
    final CostShoppingActivity activity;

    CostShoppingLoginClickListener(CostShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null and isShowing checks let the click work whether the dialog was never created or
        // is already closed.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent goLog = new Intent();
        goLog.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(goLog);
        activity.finish();
    }
}
