/*
 * A touch turns off the system soft input for availNumInput and shows a new SecureKeyboard, built
 * with randomDigit, for passwordInput. It then refreshes the icons of all three fields.
 * passwordInput always gets lockSelectedIcon, plus deleteIcon on the right once it has text.
 * phoneInput and availNumInput get their selected or normal icon depending on whether their
 * trimmed text is empty.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

class PhoneFieldTouchListener implements View.OnTouchListener {
    private final AddAccountActivity activity;

    PhoneFieldTouchListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.disableSoftInput(activity, activity.availNumInput);

        activity.tracker = new SecureKeyboard(AddAccountActivity.randomDigit, activity, activity, activity.passwordInput);
        activity.tracker.show();

        // This check is not trimmed, unlike the other two, so spaces alone still show deleteIcon.
        if (TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
            activity.passwordInput.setCompoundDrawables(activity.lockSelectedIcon, null, null, null);
        } else {
            activity.passwordInput.setCompoundDrawables(activity.lockSelectedIcon, null, activity.deleteIcon, null);
        }

        if (TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())) {
            activity.phoneInput.setCompoundDrawables(activity.phoneNormalIcon, null, null, null);
        } else {
            activity.phoneInput.setCompoundDrawables(activity.phoneSelectedIcon, null, null, null);
        }

        if (TextUtils.isEmpty(activity.availNumInput.getText().toString().trim())) {
            activity.availNumInput.setCompoundDrawables(activity.availNumIcon, null, null, null);
        } else {
            activity.availNumInput.setCompoundDrawables(activity.availNumEndIcon, null, null, null);
        }

        // Returns false so the view's own touch handling still runs.
        return false;
    }
}
