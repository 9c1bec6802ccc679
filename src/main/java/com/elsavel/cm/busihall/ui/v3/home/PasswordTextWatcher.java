/*
 * On each text change, sets availNumInput's left drawable to availNumIcon when the text is empty
 * and to availNumEndIcon otherwise. The before and after hooks do nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    private final AddAccountActivity activity;

    PasswordTextWatcher(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        // TextUtils.isEmpty is true for null or zero length, so spaces count as text here.
        if (TextUtils.isEmpty(s)) {
            activity.availNumInput.setCompoundDrawables(activity.availNumIcon, null, null, null);
        } else {
            activity.availNumInput.setCompoundDrawables(activity.availNumEndIcon, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
