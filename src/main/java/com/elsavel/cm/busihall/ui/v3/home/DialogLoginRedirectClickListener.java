/*
 * Click listener that moves the user from AddAccountActivity to LoginActivityWithShortMessage and
 * finishes AddAccountActivity, the same flow as BusinessDialogLoginRedirect.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Closes loginPromptDialog if it is showing.
 */
class DialogLoginRedirectClickListener implements View.OnClickListener {
    final AddAccountActivity activity;

    DialogLoginRedirectClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guarded so a null or already closed dialog does not stop the redirect below.
        if (activity.loginPromptDialog != null && activity.loginPromptDialog.isShowing()) {
            activity.loginPromptDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity,
                LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
