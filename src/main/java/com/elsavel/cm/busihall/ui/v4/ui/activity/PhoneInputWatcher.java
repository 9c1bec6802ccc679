/*
 * Updates the phone field while the user types: an empty field gets the normal icon, and any other
 * text gets the selected icon. For exactly 11 characters that pass the mobile-number check,
 * tb_count is queried for that number. A match hides the SMS password layout, the send-fail text
 * and the random code layout. No match shows the first two with a fixed prompt.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.elsavel.cm.busihall.util.CommonUtils;

class PhoneInputWatcher implements TextWatcher {
    final GestureStartActivityCheck activity;

    PhoneInputWatcher(GestureStartActivityCheck gestureStartActivityCheck) {
        this.activity = gestureStartActivityCheck;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            this.activity.phoneEdit.setCompoundDrawables(this.activity.phoneNormalIcon, null, null, null);
            return;
        }
        this.activity.phoneEdit.setCompoundDrawables(this.activity.phoneSelectIcon, null, null, null);
        // Any other length leaves those layouts as they were, so deleting one digit of a recorded
        // number does not show them again.
        if (s.length() == 11 && CommonUtils.isMobileNumber(s.toString())) {
            // Numbers already recorded do not need the "no dynamic password" help
            if (this.activity.databaseHelper.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?", new String[]{s.toString()})) {
                this.activity.smsPasswordLayout.setVisibility(View.GONE);
                this.activity.sendFailText.setVisibility(View.GONE);
                this.activity.randomCodeLayout.setVisibility(View.GONE);
                return;
            }
            this.activity.smsPasswordLayout.setVisibility(View.VISIBLE);
            this.activity.sendFailText.setVisibility(View.VISIBLE);
            this.activity.sendFailText.setText("收不到动态密码？");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
