/*
 * Click handler that opens LoginActivityWithShortMessage from NegotiateActivity and then finishes
 * NegotiateActivity, so back navigation does not return to it.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class NegotiateLoginClickListener implements View.OnClickListener {
    final NegotiateActivity activity;

    NegotiateLoginClickListener(NegotiateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dismiss is conditional, but the start of the login activity and the finish always
        // run.
        if (activity.tipDialog != null && activity.tipDialog.isShowing())
            activity.tipDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
