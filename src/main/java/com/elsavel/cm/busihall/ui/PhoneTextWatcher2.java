/*
 * Text watcher that toggles the activity's deleteIcon between GONE and VISIBLE as the watched text
 * becomes empty or non-empty.
 */
package com.elsavel.cm.busihall.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon only while there is input.
 *
 */
class PhoneTextWatcher2 implements TextWatcher {
    final LoginActivityWithShortMessage activity;

    PhoneTextWatcher2(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on each change, so pasting text or deleting the last character flips the
        // icon at once.
        if (TextUtils.isEmpty(s)) {
            // GONE rather than INVISIBLE, so the icon takes no layout space while hidden.
            activity.deleteIcon.setVisibility(View.GONE);
        } else {
            activity.deleteIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both remaining callbacks are empty; only onTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
