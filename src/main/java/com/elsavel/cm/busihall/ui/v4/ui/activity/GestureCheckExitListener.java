/*
 * Click listener that dismisses alertDialog10 and finishes SettingGestureCheck, but only while
 * alertDialog10 exists and is showing. Otherwise the click is ignored and the screen stays open.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class GestureCheckExitListener implements View.OnClickListener {
    final SettingGestureCheck gestureCheck;

    GestureCheckExitListener(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onClick(View view) {
        if (gestureCheck.alertDialog10 != null && gestureCheck.alertDialog10.isShowing()) {
            gestureCheck.alertDialog10.dismiss();
            gestureCheck.finish();
        }
    }
}
