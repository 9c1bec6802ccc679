/*
 * Touch listener that closes both keyboards and resets the left icons of the three input fields.
 * It hides the secure keyboard if one exists and the system soft input for codeEdit, and gives
 * codeEdit its fixed icon. phoneEdit and passwordEdit get the selected icon when their trimmed
 * text is non-empty and the normal icon when it is empty. It returns false, so the touch still
 * reaches the view's own handling.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;

/**
 * 关闭安全键盘并重置输入框图标
 *
 */
class ResetDrawablesTouchListener implements View.OnTouchListener {

    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    ResetDrawablesTouchListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (activity.secureKeyboard != null) {
            activity.secureKeyboard.hide();
        }
        KeyboardUtil.hideSoftInput(activity, activity.codeEdit);

        activity.codeEdit.setCompoundDrawables(activity.availNumEndIcon, null, null, null);

        if (TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())) {

            activity.phoneEdit.setCompoundDrawables(activity.phoneNormalIcon, null, null, null);

        } else {

            activity.phoneEdit.setCompoundDrawables(activity.phoneSelectIcon, null, null, null);
        }

        if (TextUtils.isEmpty(activity.passwordEdit.getText().toString().trim())) {

            activity.passwordEdit.setCompoundDrawables(activity.lockNormalIcon, null, null, null);

        } else {

            activity.passwordEdit.setCompoundDrawables(activity.lockSelectIcon, null, null, null);
        }

        return false;
    }
}
