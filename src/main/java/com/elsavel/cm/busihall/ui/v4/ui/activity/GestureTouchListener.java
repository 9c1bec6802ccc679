/*
 * On any touch of the view it is attached to, blocks the system soft keyboard for the SMS code
 * field and opens a new secure keyboard bound to the phone field. It then refreshes the icons of
 * the phone, code and SMS fields. Each field shows a different left icon depending on whether it
 * is empty. The phone field also gets the clear icon on its right once it holds text.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

class GestureTouchListener implements View.OnTouchListener {
    final GestureStartActivityCheck activity;

    GestureTouchListener(GestureStartActivityCheck gestureStartActivityCheck) {
        this.activity = gestureStartActivityCheck;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.disableSoftInput(this.activity, this.activity.smsCodeEdit);
        // A new SecureKeyboard is built on every touch and replaces whichever one the activity
        // held before.
        this.activity.secureKeyboard = new SecureKeyboard(this.activity, this.activity, this.activity.phoneEdit);
        this.activity.secureKeyboard.show();
        if (TextUtils.isEmpty(this.activity.phoneEdit.getText().toString())) {
            this.activity.phoneEdit.setCompoundDrawables(this.activity.phoneSelectIcon, null, null, null);
        } else {
            this.activity.phoneEdit.setCompoundDrawables(this.activity.phoneSelectIcon, null, this.activity.clearIcon, null);
        }
        // Only the code field is trimmed before its check, so spaces alone count as empty here but
        // not in the other two fields.
        if (TextUtils.isEmpty(this.activity.codeEdit.getText().toString().trim())) {
            this.activity.codeEdit.setCompoundDrawables(this.activity.availNumIcon, null, null, null);
        } else {
            this.activity.codeEdit.setCompoundDrawables(this.activity.availNumEndIcon, null, null, null);
        }
        if (TextUtils.isEmpty(this.activity.smsCodeEdit.getText().toString())) {
            this.activity.smsCodeEdit.setCompoundDrawables(this.activity.lockNormalIcon, null, null, null);
        } else {
            this.activity.smsCodeEdit.setCompoundDrawables(this.activity.lockSelectIcon, null, null, null);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
