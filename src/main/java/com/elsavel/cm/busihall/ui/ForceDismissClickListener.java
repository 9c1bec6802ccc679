/*
 * Click listener that dismisses the login activity's confirmDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

//强制关闭
class ForceDismissClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    ForceDismissClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // confirmDialog must be non-null when clicked, because it is dereferenced without a check.
        activity.confirmDialog.dismiss();
    }
}
