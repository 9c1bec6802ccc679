/*
 * Dismiss button for a BaseActivity alert; it calls dismiss on the activity's alertDialog field,
 * which must be set before the click.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class BaseDialogDismissListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseDialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alertDialog.dismiss();
    }
}
