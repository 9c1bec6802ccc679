/*
 * Exit button handler for a BaseActivity dialog; a click only calls dismissDialog on the activity.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class BaseExitListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseExitListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDialog();
    }
}
