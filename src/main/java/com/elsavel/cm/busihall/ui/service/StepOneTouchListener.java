/*
 * On any touch, it focuses the quantity input and shows the soft keyboard. It returns false so the
 * touched view still handles the event itself.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;

class StepOneTouchListener implements android.view.View.OnTouchListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneTouchListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.numberEdit.requestFocus();
        KeyboardUtil.showSoftInput(activity, activity.numberEdit);
        return false;
    }
}
