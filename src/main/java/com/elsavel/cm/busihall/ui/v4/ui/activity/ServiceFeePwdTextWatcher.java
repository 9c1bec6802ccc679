/*
 * Reflects whether the password field holds text. Empty text hides the clear icon and shows the
 * normal lock icon, while any text shows the clear icon and the selected lock icon. Only
 * onTextChanged acts.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ServiceFeePwdTextWatcher implements TextWatcher {
    final ServiceFeeDetailTrendPWD2017413 activity;

    ServiceFeePwdTextWatcher(ServiceFeeDetailTrendPWD2017413 serviceFeeDetailTrendPWD) {
        this.activity = serviceFeeDetailTrendPWD;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero length alike, so clearing the field by any means
        // restores the empty look.
        if (TextUtils.isEmpty(s)) {
            this.activity.clearIcon.setVisibility(View.GONE);
            this.activity.passwordEdit.setCompoundDrawables(this.activity.lockNormalIcon, null, null, null);
            return;
        }
        this.activity.clearIcon.setVisibility(View.VISIBLE);
        this.activity.passwordEdit.setCompoundDrawables(this.activity.lockSelectedIcon, null, null, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
