/*
 * Touch listener for availNumEdit that moves input from the secure keyboard back to the system
 * keyboard. It also refreshes the availNumEdit, phoneEdit and passwordEdit icons.
 */
package com.elsavel.cm.busihall.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;

/**
 * Shows the system keyboard for the number field and hides the secure keyboard.
 */
class LoginFieldResetTouchListener implements View.OnTouchListener {
    final LoginActivityWithShortMessage activity;

    LoginFieldResetTouchListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // availNumEdit uses the system keyboard. Any secure keyboard built by another field's
        // listener is hidden.
        KeyboardUtil.showSoftInput(activity, activity.availNumEdit);
        if (activity.secureKeyboard != null) {
            activity.secureKeyboard.hide();
        }
        // Set to the end icon without checking the content, since this field is being entered.
        activity.availNumEdit.setCompoundDrawables(activity.availNumEndDrawable, null,
                null, null);
        // The phone and password icons reflect whether each field has text: normal icon when
        // empty, select icon otherwise.
        if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
            activity.phoneEdit.setCompoundDrawables(activity.phoneNormalDrawable, null,
                    null, null);
        } else {
            activity.phoneEdit.setCompoundDrawables(activity.phoneSelectDrawable, null,
                    null, null);
        }
        if (TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
            activity.passwordEdit.setCompoundDrawables(activity.lockNormalDrawable,
                    null, null, null);
        } else {
            activity.passwordEdit.setCompoundDrawables(activity.lockSelectDrawable,
                    null, null, null);
        }
        // false lets availNumEdit handle the touch itself, including taking focus.
        return false;
    }
}
