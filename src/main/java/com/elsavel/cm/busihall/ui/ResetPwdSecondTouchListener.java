/*
 * Opens a new SecureKeyboard bound to the repeat password field on each touch event it receives,
 * and returns false so the field still gets the touch.
 */
package com.elsavel.cm.busihall.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.SecureKeyboard;

class ResetPwdSecondTouchListener implements View.OnTouchListener {
    final ForgetPasswordResetPWD owner;

    ResetPwdSecondTouchListener(final ForgetPasswordResetPWD activity) {
        this.owner = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        new SecureKeyboard(this.owner, this.owner, this.owner.repeatPasswordEdit).show();
        return false;
    }
}
