/*
 * Click handler whose only action is to dismiss the activity's current dialog; the clicked view is
 * not read.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class PopupHideClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;

    PopupHideClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
