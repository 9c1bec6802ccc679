package com.elsavel.cm.busihall.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the activity's textClearHelper on every touch, then returns false so the event is not
 * consumed and the view still handles it.
 */
class ForgetPasswordTouchListener implements View.OnTouchListener {
    final ForgetPasswordAcivity activity;

    ForgetPasswordTouchListener(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.textClearHelper.show();
        return false;
    }
}
