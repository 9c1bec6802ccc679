/*
 * Click handler that only dismisses the activity's current dialog; the clicked view is ignored.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class DrawerHideClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;

    DrawerHideClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
