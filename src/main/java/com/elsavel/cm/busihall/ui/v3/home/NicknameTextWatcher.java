/*
 * Reacts to each text change. Empty text hides clearIcon and gives shortPasswordInput
 * lockNormalIcon. Any other text shows clearIcon and switches the field to lockSelectedIcon.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class NicknameTextWatcher implements TextWatcher {
    private final AddAccountActivity activity;

    NicknameTextWatcher(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        // The untrimmed text is checked, so text made only of spaces counts as non-empty.
        if (TextUtils.isEmpty(s.toString())) {
            activity.clearIcon.setVisibility(View.GONE);
            // setCompoundDrawables draws only drawables whose bounds are already set.
            activity.shortPasswordInput.setCompoundDrawables(activity.lockNormalIcon, null, null, null);
        } else {
            activity.clearIcon.setVisibility(View.VISIBLE);
            activity.shortPasswordInput.setCompoundDrawables(activity.lockSelectedIcon, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

}
