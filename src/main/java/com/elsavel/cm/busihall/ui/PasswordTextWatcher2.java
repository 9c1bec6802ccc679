/*
 * Text watcher that sets availNumEdit's leading icon from whether the watched text is empty.
 */
package com.elsavel.cm.busihall.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Switches the number field's icon depending on whether there is input.
 */
class PasswordTextWatcher2 implements TextWatcher {
    final LoginActivityWithShortMessage activity;

    PasswordTextWatcher2(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty is true for both null and zero-length text, so either case restores
        // the default icon.
        if (TextUtils.isEmpty(s)) {
            activity.availNumEdit.setCompoundDrawables(activity.availNumDrawable, null,
                    null, null);
        } else {
            // The non-empty case uses the relative setter with the icon as the start drawable,
            // which is the left side only in left-to-right layouts. In both setters the drawable
            // must already have bounds.
            activity.availNumEdit.setCompoundDrawablesRelative(activity.availNumEndDrawable,
                    null, null, null);
        }
    }

    /**
     * Only onTextChanged reacts; nothing is done before the change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Nothing is done after the change either.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
