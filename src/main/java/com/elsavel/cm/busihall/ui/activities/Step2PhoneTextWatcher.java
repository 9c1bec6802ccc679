/*
 * Text watcher for RechargeActivitiesStep2 that acts only in onTextChanged, where it can disable
 * the activity's buttons. The other two hooks are empty.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

class Step2PhoneTextWatcher implements TextWatcher {
    final RechargeActivitiesStep2 activity;

    Step2PhoneTextWatcher(RechargeActivitiesStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // start is the index where the change begins. Typing the twelfth character starts at 11
        // and leaves the buttons unchanged. An edit at any other index disables them, and this
        // watcher never enables them.
        if (start != 11) {
            this.activity.setButtonsEnabled(false);
        }
    }
}
