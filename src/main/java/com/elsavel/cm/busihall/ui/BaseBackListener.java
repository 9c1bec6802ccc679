/*
 * Back button handler for BaseActivity dialogs; a click only calls dismissDialog on the activity.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class BaseBackListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseBackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDialog();
    }
}
