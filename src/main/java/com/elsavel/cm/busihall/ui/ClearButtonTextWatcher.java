/*
 * Ties the clear icon and the login button of ForgetPasswordAcivity to whether the watched text is
 * empty. Non-empty text shows deleteImage and enables loginButton in white. Empty text hides the
 * icon and disables the button with the 0x28ffffff color.
 */
package com.elsavel.cm.busihall.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonTextWatcher implements TextWatcher {
    final ForgetPasswordAcivity activity;

    ClearButtonTextWatcher(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness is tested here. The six-character rule is enforced at click time in
        // ForgetPasswordClickListener.
        if (!TextUtils.isEmpty(s)) {
            this.activity.deleteImage.setVisibility(View.VISIBLE);
            this.activity.loginButton.setTextColor(Color.WHITE);
            this.activity.loginButton.setEnabled(true);
        } else {
            this.activity.deleteImage.setVisibility(View.GONE);
            this.activity.loginButton.setTextColor(0x28ffffff);
            this.activity.loginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
