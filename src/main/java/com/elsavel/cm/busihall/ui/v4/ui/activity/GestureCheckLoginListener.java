/*
 * Click listener that closes alertDialog10 if it is showing, then opens
 * LoginActivityWithShortMessage and finishes SettingGestureCheck.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class GestureCheckLoginListener implements View.OnClickListener {
    final SettingGestureCheck gestureCheck;

    GestureCheckLoginListener(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onClick(View view) {
        if (gestureCheck.alertDialog10 != null && gestureCheck.alertDialog10.isShowing()) {
            gestureCheck.alertDialog10.dismiss();
        }
        // Unlike the dialog check above, the navigation always runs, even when alertDialog10 is
        // null or hidden.
        Intent intent = new Intent();
        intent.setClass(gestureCheck, LoginActivityWithShortMessage.class);
        gestureCheck.startActivity(intent);
        gestureCheck.finish();
    }
}
