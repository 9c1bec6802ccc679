/*
 * Cancel button for a BaseActivity alert; it dismisses the activity's alertDialog field directly
 * instead of calling dismissDialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class BaseDialogCancelListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseDialogCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alertDialog.dismiss();
    }
}
