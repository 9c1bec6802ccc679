/*
 * Runs the recharge listener's helper setup, pay-type change and input reset for EditTextView2 on
 * every touch event, since the action is not checked. Returning false lets the edit text still
 * handle the touch itself.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class EditTextTouchListener implements View.OnTouchListener {
    final EditTextView2 view;

    EditTextTouchListener(EditTextView2 editTextView2) {
        this.view = editTextView2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.view.rechargeListener != null) {
            this.view.rechargeListener.setupInputHelper(this.view.editText);
        }
        if (this.view.rechargeListener != null) {
            this.view.rechargeListener.onPayTypeChanged(true);
            this.view.select();
        }
        if (this.view.rechargeListener != null) {
            this.view.rechargeListener.onInputReset();
        }
        return false;
    }
}
