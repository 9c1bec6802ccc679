/*
 * Touch listener that moves input to the custom SecureKeyboard bound to phoneEdit. It hides the
 * system keyboard and rebuilds the secure keyboard on each touch. It then refreshes the left icons
 * of smsCodeEdit, phoneEdit, passwordEdit and availNumEdit, choosing each by whether that field
 * currently holds text.
 */
package com.elsavel.cm.busihall.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

class LoginAccountFocusTouchListener implements View.OnTouchListener {
    final LoginActivityWithShortMessage activity;

    LoginAccountFocusTouchListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the system keyboard first so it cannot appear alongside the secure one;
        // availNumEdit supplies the window token.
        KeyboardUtil.hideSoftInput(activity, activity.availNumEdit);
        // A new keyboard is built on every touch and replaces the activity's shared reference.
        // Other listeners hide it through that field, so this assignment is required. This
        // constructor takes no randomIndex, unlike the password and phone listeners.
        activity.secureKeyboard =
                new SecureKeyboard(activity,
                        activity, activity.phoneEdit);
        activity.secureKeyboard.show();
        // The field keeps the select lock icon when it has text and the normal lock icon when
        // empty. All drawables passed to setCompoundDrawables must already have bounds set.
        if (!TextUtils.isEmpty(activity.smsCodeEdit.getText().toString())) {
            activity.smsCodeEdit.setCompoundDrawables(activity.lockSelectDrawable, null,
                    null, null);
        } else {
            activity.smsCodeEdit.setCompoundDrawables(activity.lockNormalDrawable, null,
                    null, null);
        }
        // phoneEdit always shows the select icon here. Only a non-empty field also gets
        // deleteDrawable on the right.
        if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
            activity.phoneEdit.setCompoundDrawables(activity.phoneSelectDrawable, null,
                    null, null);
        } else {
            activity.phoneEdit.setCompoundDrawables(activity.phoneSelectDrawable, null,
                    activity.deleteDrawable,
                    null);
        }
        if (TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
            activity.passwordEdit.setCompoundDrawables(activity.lockNormalDrawable,
                    null, null, null);
        } else {
            activity.passwordEdit.setCompoundDrawables(activity.lockSelectDrawable,
                    null, null, null);
        }
        // availNumEdit switches to its end icon only when it has text.
        if (TextUtils.isEmpty(activity.availNumEdit.getText().toString())) {
            activity.availNumEdit.setCompoundDrawables(activity.availNumDrawable,
                    null, null, null);
        } else {
            activity.availNumEdit.setCompoundDrawables(activity.availNumEndDrawable,
                    null, null, null);
        }
        // Returning false leaves the event unconsumed, so the touched view still runs its own
        // touch handling.
        return false;
    }
}
