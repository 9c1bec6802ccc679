/*
 * Click handler that only closes the activity's current dialog, ignoring which view was clicked.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class ViewHideClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;

    ViewHideClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
