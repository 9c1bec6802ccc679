/*
 * Shows the clear button only while the custom amount input has focus and holds non-blank text;
 * losing focus always hides it.
 */
package com.elsavel.cm.busihall.ui.service;

import android.text.TextUtils;
import android.view.View;

class RechargeAmountFocusListener implements View.OnFocusChangeListener {

    final RechargeAmountSelect select;

    RechargeAmountFocusListener(RechargeAmountSelect select) {
        this.select = select;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // The text is trimmed, so input made only of spaces counts as empty and keeps the button
        // hidden.
        String text = select.customInput.getText().toString().trim();

        if (hasFocus) {
            if (!TextUtils.isEmpty(text)) {
                select.clearButton.setVisibility(View.VISIBLE);
            } else {
                select.clearButton.setVisibility(View.GONE);
            }
        } else {
            select.clearButton.setVisibility(View.GONE);
        }
    }
}
