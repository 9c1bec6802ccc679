/*
 * A touch turns off the system soft input for shortPasswordInput and gives that field
 * lockSelectedIcon. It then hides any existing tracker and shows a new SecureKeyboard for the
 * field, built with randomDigit.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

class NicknameFieldTouchListener implements View.OnTouchListener {
    private final AddAccountActivity activity;

    NicknameFieldTouchListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        KeyboardUtil.disableSoftInput(activity, activity.shortPasswordInput);
        activity.shortPasswordInput.setCompoundDrawables(activity.lockSelectedIcon, null, null, null);

        if (activity.tracker != null) {
            activity.tracker.hide();
        }

        activity.tracker = new SecureKeyboard(AddAccountActivity.randomDigit, activity, activity, activity.shortPasswordInput);
        activity.tracker.show();

        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
