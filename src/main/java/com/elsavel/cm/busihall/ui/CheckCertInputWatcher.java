/*
 * Enables the next button only while both the watched text and the certificate-number field hold
 * text. The button's text color switches between white and 0x28ffffff to match its enabled state.
 */
package com.elsavel.cm.busihall.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CheckCertInputWatcher implements TextWatcher {
    final ForgetPasswordCheckCertActivity activity;

    CheckCertInputWatcher(ForgetPasswordCheckCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The condition is evaluated on every change. certNoEdit is read fresh each time, so a
        // blank number field keeps the button disabled whatever is typed into the watched field.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(this.activity.certNoEdit.getText().toString())) {
            this.activity.nextButton.setTextColor(Color.WHITE);
            this.activity.nextButton.setEnabled(true);
        } else {
            this.activity.nextButton.setTextColor(0x28ffffff);
            this.activity.nextButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
