/*
 * Click listener that dismisses the SettingGestureCheck alertDialog. alertDialog is not
 * null-checked, so it must be set before a click.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class GestureCheckPopupDismissListener implements View.OnClickListener {
    final SettingGestureCheck gestureCheck;

    GestureCheckPopupDismissListener(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onClick(View view) {
        gestureCheck.alertDialog.dismiss();
    }
}
