/*
 * Touch listener for the login layout background. It dismisses both the system keyboard and a
 * visible secure keyboard.
 */
package com.elsavel.cm.busihall.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;

class LoginBlankTouchListener implements View.OnTouchListener {
    final LoginActivityWithShortMessage activity;

    LoginBlankTouchListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // rootLayout is used for the window token, so this works whichever field had focus.
        KeyboardUtil.hideSoftInput(activity, activity.rootLayout);
        // secureKeyboard is null until a field listener creates it. Hiding happens only when it
        // exists and is on screen.
        if (activity.secureKeyboard != null) {
            if (activity.secureKeyboard.getVisibility() == View.VISIBLE) {
                activity.secureKeyboard.hide();
            }
        }
        // Returns false so the background view still gets the event.
        return false;
    }
}
