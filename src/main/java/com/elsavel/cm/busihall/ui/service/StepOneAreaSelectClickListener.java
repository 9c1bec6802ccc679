/*
 * Opens the option picker listing the activity's exchange names, anchored on exchangeProLayout,
 * after hiding the soft keyboard for both inputs. The selection is handled by a
 * StepOneAreaPickerCallback, which reaches the activity through this listener's activity field.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;
import com.elsavel.cm.busihall.util.KeyboardUtil;

class StepOneAreaSelectClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneAreaSelectClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideSoftInput(activity, activity.numberEdit);
        KeyboardUtil.hideSoftInput(activity, activity.verifyCodeEdit);
        OptionPickerPopup pwp = new OptionPickerPopup(activity, activity.exchangeNames, 0, 22);
        // The callback holds this listener, not the activity, so this listener's activity field is
        // what it writes through.
        pwp.setOnItemSelectedListener(new StepOneAreaPickerCallback(this));
        pwp.toggle(activity.exchangeProLayout);
        pwp.setEnsureText("\u5b8c\u6210");
    }
}
