package com.elsavel.cm.busihall.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.SecureKeyboard;

/**
 * Opens the secure keyboard for the new-password field.
 */
class ResetPwdFirstTouchListener implements View.OnTouchListener {
    final ForgetPasswordResetPWD owner;

    ResetPwdFirstTouchListener(final ForgetPasswordResetPWD activity) {
        this.owner = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // This runs on every touch event (down, move, up); only the down event builds a new keyboard.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            new SecureKeyboard(this.owner, this.owner, this.owner.newPasswordEdit).show();
        }
        // Returns false so the field still receives the touch.
        return false;
    }
}
