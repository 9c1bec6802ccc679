/*
 * Click listener that dismisses the SettingGestureCheck dialog directly with no null check, so
 * dialog must be set before any click.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class GestureCheckDismissListener implements View.OnClickListener {
    final SettingGestureCheck gestureCheck;

    GestureCheckDismissListener(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onClick(View view) {
        gestureCheck.dialog.dismiss();
    }
}
