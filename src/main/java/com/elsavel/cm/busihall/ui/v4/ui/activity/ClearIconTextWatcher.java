package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Handles text changes on the check password field. When the field has content
 * the clear view becomes visible, otherwise it is hidden.
 *
 */
class ClearIconTextWatcher implements TextWatcher{

    final GestureStartActivityCheck  activity;

    /**
    * @param activity the main activity
    */
    ClearIconTextWatcher(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // There is no trim here, unlike the reset listener, so spaces alone still show the clear
        // button and the filled icon.
        if (TextUtils.isEmpty(s.toString())) {
            activity.deleteIcon.setVisibility(View.GONE);
            activity.smsCodeEdit.setCompoundDrawables(activity.lockNormalIcon, null, null, null);
        } else {
            activity.deleteIcon.setVisibility(View.VISIBLE);
            activity.smsCodeEdit.setCompoundDrawables(activity.lockSelectIcon, null, null, null);
        }
    }

    /**
     * Only onTextChanged does work. It fires on every edit, including programmatic setText.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
