/*
 * Close button handler for a BaseActivity dialog; a click only calls the activity's dismissDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class BaseCloseListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDialog();
    }
}
