/*
 * Touch listener that hides the system keyboard and builds a SecureKeyboard for passwordEdit. It
 * refreshes the passwordEdit, phoneEdit and smsCodeEdit icons from their contents.
 */
package com.elsavel.cm.busihall.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

class LoginPhoneFocusTouchListener implements View.OnTouchListener {
    final LoginActivityWithShortMessage activity;

    LoginPhoneFocusTouchListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Closes the system keyboard before the secure one is shown, using availNumEdit's window
        // token.
        KeyboardUtil.hideSoftInput(activity, activity.availNumEdit);
        // Uses the shared static randomIndex and overwrites the activity's secureKeyboard, which
        // other listeners later hide through that field.
        activity.secureKeyboard =
                new SecureKeyboard(LoginActivityWithShortMessage.randomIndex, activity,
                        activity, activity.passwordEdit);
        activity.secureKeyboard.show();
        // passwordEdit always gets the select lock icon. When it already has text, deleteDrawable
        // is added on the right.
        if (TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
            activity.passwordEdit.setCompoundDrawables(activity.lockSelectDrawable,
                    null, null, null);
        } else {
            activity.passwordEdit.setCompoundDrawables(activity.lockSelectDrawable,
                    null, activity.deleteDrawable,
                    null);
        }
        // phoneEdit shows the normal icon when empty and the select icon when filled.
        if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
            activity.phoneEdit.setCompoundDrawables(activity.phoneNormalDrawable, null,
                    null, null);
        } else {
            activity.phoneEdit.setCompoundDrawables(activity.phoneSelectDrawable, null,
                    null, null);
        }
        // The text is trimmed before the test, so whitespace-only content such as "  " still
        // counts as empty and gets lockDrawable.
        if (TextUtils.isEmpty(activity.smsCodeEdit.getText().toString().trim())) {
            activity.smsCodeEdit.setCompoundDrawables(activity.lockDrawable, null,
                    null, null);
        } else {
            activity.smsCodeEdit.setCompoundDrawables(activity.lockSelectDrawable, null,
                    null, null);
        }

        // false keeps the touch flowing to the view's own handler.
        return false;
    }
}
