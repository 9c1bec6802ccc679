/*
 * Click listener that dismisses the SettingGestureCheck dialog when it exists. When dialog is
 * null, the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class GestureCheckDialogDismissListener implements View.OnClickListener {
    final SettingGestureCheck gestureCheck;

    GestureCheckDialogDismissListener(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onClick(View view) {
        if (gestureCheck.dialog != null) {
            gestureCheck.dialog.dismiss();
        }
    }
}
