/*
 * On any touch of its view, hides the system soft keyboard for the root layout and also the app's
 * secure keyboard when one exists.
 */
package com.elsavel.cm.busihall.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final LoginActivityWithShortMessage owner;

    HideKeyboardTouchListener(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        KeyboardUtil.hideSoftInput(this.owner, this.owner.rootLayout);
        if(this.owner.secureKeyboard != null) {
            this.owner.secureKeyboard.hide();
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
