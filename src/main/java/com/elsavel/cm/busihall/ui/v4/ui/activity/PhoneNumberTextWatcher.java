/*
 * Text watcher on the SettingGestureCheck phone field. It switches the field icon according to
 * whether the field is empty. Once the text is 11 characters passing isMobileNumber, it shows or
 * hides the short-password and code rows depending on whether tb_count holds that number.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.elsavel.cm.busihall.util.CommonUtils;

class PhoneNumberTextWatcher implements TextWatcher {
    final SettingGestureCheck gestureCheck;

    PhoneNumberTextWatcher(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            gestureCheck.phoneNumberInput.setCompoundDrawables(gestureCheck.phoneIconNormal, null, null, null);
        } else {
            gestureCheck.phoneNumberInput.setCompoundDrawables(gestureCheck.phoneIconSelected, null, null, null);
            // Lengths other than 11 leave visibility unchanged, so going from 11 to 10 characters
            // keeps the rows as they were.
            if (s.length() == 11 && CommonUtils.isMobileNumber(s.toString())) {
                // hasRows runs the parameterised query with the number as its argument. No row
                // means the number has no record, so the short-password row and the fail text are
                // shown.
                boolean hasRecord = gestureCheck.databaseHelper.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?", new String[]{s.toString()});
                if (!hasRecord) {
                    gestureCheck.shortPasswordLayout.setVisibility(View.VISIBLE);
                    gestureCheck.sendMsgFailText.setVisibility(View.VISIBLE);
                    gestureCheck.sendMsgFailText.setText("收不到动态密码？");
                } else {
                    // With a record, randomCodeLayout is hidden too; the no-record branch leaves
                    // it as it is.
                    gestureCheck.shortPasswordLayout.setVisibility(View.GONE);
                    gestureCheck.sendMsgFailText.setVisibility(View.GONE);
                    gestureCheck.randomCodeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
