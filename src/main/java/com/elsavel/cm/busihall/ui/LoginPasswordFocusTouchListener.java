/*
 * Touch listener that attaches a new SecureKeyboard to smsCodeEdit and updates the smsCodeEdit and
 * phoneEdit icons.
 */
package com.elsavel.cm.busihall.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.SecureKeyboard;

class LoginPasswordFocusTouchListener implements View.OnTouchListener {
    final LoginActivityWithShortMessage activity;

    LoginPasswordFocusTouchListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Built with the shared static randomIndex, and it replaces the activity's current
        // secureKeyboard reference on every touch.
        activity.secureKeyboard =
                new SecureKeyboard(LoginActivityWithShortMessage.randomIndex, activity,
                        activity, activity.smsCodeEdit);
        activity.secureKeyboard.show();
        // smsCodeEdit shows the select lock icon regardless of content, because it is the field
        // being entered.
        activity.smsCodeEdit.setCompoundDrawables(activity.lockSelectDrawable, null, null, null);
        // phoneEdit shows the normal icon when empty and the select icon when it has text.
        if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
            activity.phoneEdit.setCompoundDrawables(activity.phoneNormalDrawable, null, null, null);
        } else {
            activity.phoneEdit.setCompoundDrawables(activity.phoneSelectDrawable, null, null, null);
        }
        // Returns false so smsCodeEdit still receives the touch.
        return false;
    }
}
