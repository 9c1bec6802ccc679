/*
 * Touch listener for SettingGestureCheck. It hides the soft keyboard for availNumInput, shows a
 * SecureKeyboard bound to phoneNumberInput, and refreshes the icons of the phone, password and
 * availNumInput fields based on their current text.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

class GestureCheckTouchListener implements View.OnTouchListener {
    final SettingGestureCheck gestureCheck;

    GestureCheckTouchListener(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        KeyboardUtil.hideSoftInput(gestureCheck, gestureCheck.availNumInput);

        // A new SecureKeyboard is built and shown on every touch event, replacing whatever appUtil
        // held.
        gestureCheck.appUtil = new SecureKeyboard(gestureCheck, gestureCheck, gestureCheck.phoneNumberInput);
        gestureCheck.appUtil.show();

        String loginnumber = gestureCheck.phoneNumberInput.getText().toString();

        // The phone field keeps phoneIconSelected either way; deleteIcon is added on the right
        // only when the field has text.
        if (TextUtils.isEmpty(loginnumber)) {
            gestureCheck.phoneNumberInput.setCompoundDrawables(gestureCheck.phoneIconSelected, null, null, null);
        } else {
            gestureCheck.phoneNumberInput.setCompoundDrawables(gestureCheck.phoneIconSelected, null, gestureCheck.deleteIcon, null);
        }

        // The password is trimmed, so a password of only spaces counts as empty and gets
        // lockIconNormal.
        String loginPwd = gestureCheck.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(loginPwd)) {
            gestureCheck.passwordInput.setCompoundDrawables(gestureCheck.lockIconNormal, null, null, null);
        } else {
            gestureCheck.passwordInput.setCompoundDrawables(gestureCheck.lockIconSelected, null, null, null);
        }

        String availNumInputStr = gestureCheck.availNumInput.getText().toString();
        if (TextUtils.isEmpty(availNumInputStr)) {
            gestureCheck.availNumInput.setCompoundDrawables(gestureCheck.availNumIcon, null, null, null);
        } else {
            gestureCheck.availNumInput.setCompoundDrawables(gestureCheck.availNumEndIcon, null, null, null);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
