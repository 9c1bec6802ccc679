/*
 * A touch hides any SecureKeyboard tracker, turns the system soft input back on for availNumInput
 * and gives that field availNumEndIcon. It then resets the phone and password icons to their
 * selected or normal versions, depending on whether each field's trimmed text is empty.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;

class PasswordFieldTouchListener implements View.OnTouchListener {
    private final AddAccountActivity activity;

    PasswordFieldTouchListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.tracker != null) {
            activity.tracker.hide();
        }


        KeyboardUtil.enableSoftInput(activity, activity.availNumInput);

        activity.availNumInput.setCompoundDrawables(activity.availNumEndIcon, null, null, null);

        // The text is trimmed, so a field holding only spaces shows the normal icon.
        if (TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())) {

            activity.phoneInput.setCompoundDrawables(activity.phoneNormalIcon, null, null, null);
        } else {

            activity.phoneInput.setCompoundDrawables(activity.phoneSelectedIcon, null, null, null);
        }

        if (TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
            activity.passwordInput.setCompoundDrawables(activity.lockNormalIcon, null, null, null);
        } else {
            activity.passwordInput.setCompoundDrawables(activity.lockSelectedIcon, null, null, null);
        }

        // Returns false so the view's own touch handling, such as focus and cursor placement,
        // still runs.
        return false;
    }
}
