/*
 * When the recharge option view gains focus, KeyboardUtil is asked to disable the soft keyboard
 * for its text field; losing focus does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;

class RechargeOptionFocusListener implements View.OnFocusChangeListener {

    final RechargeOptionTextView optionView;

    RechargeOptionFocusListener(RechargeOptionTextView view) {
        this.optionView = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            KeyboardUtil.disableSoftInput(optionView.getContext(), optionView.optionText);
        }
    }
}
