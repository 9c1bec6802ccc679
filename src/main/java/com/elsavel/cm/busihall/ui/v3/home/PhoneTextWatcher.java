/*
 * On each text change, switches passwordInput's left drawable to lockNormalIcon for empty text and
 * to lockSelectedIcon otherwise. The before and after hooks do nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    private final AddAccountActivity activity;

    PhoneTextWatcher(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        // The emptiness of the watched text, not passwordInput's own text, picks the icon.
        if (TextUtils.isEmpty(s)) {
            activity.passwordInput.setCompoundDrawables(activity.lockNormalIcon, null, null, null);
        } else {
            activity.passwordInput.setCompoundDrawables(activity.lockSelectedIcon, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
