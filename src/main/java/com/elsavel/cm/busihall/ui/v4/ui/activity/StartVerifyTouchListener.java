/*
 * Touch listener for smsCodeEdit that swaps the system keyboard for a fresh SecureKeyboard. It
 * disables soft input on the field, marks its icon as selected, hides any secure keyboard already
 * shown, then builds a new one with the shared randomIndex and shows it. Returning false leaves
 * the touch to the field.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

/**
 * 校验密码框安全键盘监听
 *
 */
class StartVerifyTouchListener implements View.OnTouchListener {

    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    StartVerifyTouchListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        KeyboardUtil.disableSoftInput(activity, activity.smsCodeEdit);
        activity.smsCodeEdit.setCompoundDrawables(activity.lockSelectIcon, null, null, null);
        if (activity.secureKeyboard != null) {

            activity.secureKeyboard.hide();
        }
        activity.secureKeyboard = new SecureKeyboard(GestureStartActivityCheck.randomIndex, activity, activity,
                activity.smsCodeEdit);
        activity.secureKeyboard.show();
        return false;
    }
}
