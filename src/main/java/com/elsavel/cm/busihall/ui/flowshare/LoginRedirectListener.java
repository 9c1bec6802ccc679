/*
 * Confirm button of the 8208 dialog: dismisses the dialog if it is showing, then opens
 * LoginActivityWithShortMessage. It finishes the page, so pressing back does not return there.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener implements View.OnClickListener {
    final FlowShareActivity activity;

    LoginRedirectListener(FlowShareActivity activity) {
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
