/*
 * Click listener that dismisses the SettingGestureCheck alertDialog. It calls dismiss with no null
 * check, so alertDialog must exist when clicked.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class GestureCheckCancelListener implements View.OnClickListener {
    final SettingGestureCheck gestureCheck;

    GestureCheckCancelListener(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onClick(View view) {
        gestureCheck.alertDialog.dismiss();
    }
}
