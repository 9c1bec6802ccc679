/*
 * Touch listener for the phone-number field that replaces the system keyboard with a
 * SecureKeyboard. Every touch event makes the field focusable and focused and hides the soft
 * keyboard. On ACTION_UP, a new SecureKeyboard is built with the fragment's handler and code 32771
 * and then shown.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

class NumberTouchKeyboardListener implements View.OnTouchListener {

    final PhoneRecharge20170526Fragment fragment;

    NumberTouchKeyboardListener(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
            fragment.phoneInput.setFocusable(true);
            fragment.phoneInput.setFocusableInTouchMode(true);
            fragment.phoneInput.requestFocus();
            KeyboardUtil.hideKeyboard(fragment.activity,fragment.phoneInput);
            // Each tap (on release) replaces loadingHelper with a new SecureKeyboard;
            // OutsideTouchListener reads this same field.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                fragment.loadingHelper = new SecureKeyboard(fragment.activity,fragment.activity,fragment.phoneInput, fragment.handler,32771);
                fragment.loadingHelper.show();
            }
        // Returning false leaves the event unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }
}
