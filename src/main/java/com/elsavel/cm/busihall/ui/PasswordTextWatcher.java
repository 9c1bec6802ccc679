/*
 * Swaps the lock icon at the start of the password field as its text changes: the selected
 * drawable while any text is present, and the normal one once the field is empty. Only
 * onTextChanged acts; the other two callbacks are empty.
 */
package com.elsavel.cm.busihall.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final LoginActivityWithShortMessage owner;

    PasswordTextWatcher(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public void afterTextChanged(final Editable editable) {
    }

    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    public void onTextChanged(final CharSequence sequence, final int start, final int before, final int count) {
        if(!TextUtils.isEmpty(sequence)) {
            // setCompoundDrawables draws nothing unless a drawable already has bounds, so
            // lockSelectDrawable and lockNormalDrawable need setBounds before they are used here.
            this.owner.passwordEdit.setCompoundDrawables(this.owner.lockSelectDrawable, null, null, null);
        }
        else {
            this.owner.passwordEdit.setCompoundDrawables(this.owner.lockNormalDrawable, null, null, null);
        }
    }
}
