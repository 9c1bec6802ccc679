/*
 * Click listener that dismisses the login activity's confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class DeleteAdDialogClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    DeleteAdDialogClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // There is no null check here, so confirmDialog must be assigned before this listener
        // fires.
        activity.confirmDialog.dismiss();
    }
}
