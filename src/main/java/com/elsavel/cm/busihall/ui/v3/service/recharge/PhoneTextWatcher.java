/*
 * After each edit to the field it watches, re-reads the page's other-amount field. When that field
 * has text, the text is stored in the static payAmount and the page queries activities for it. The
 * other two callbacks do nothing.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final PhoneRechargePage activity;

    PhoneTextWatcher(PhoneRechargePage phoneRechargePage) {
        activity = phoneRechargePage;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty amount leaves payAmount unchanged and skips the query.
        if (!activity.otherAmountEdit.getText().toString().isEmpty()) {
            PhoneRechargePage.payAmount = activity.otherAmountEdit.getText().toString();
            activity.queryActivities(PhoneRechargePage.payAmount);
        }
    }
}
