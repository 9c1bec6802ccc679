/*
 * Text watcher for the phone-number field that acts only after each change. It sets pendingSelect,
 * calls setNextEnabled(false) and copies the field's current text into the fragment's phoneNumber.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.text.Editable;
import android.text.TextWatcher;

class NumberTextWatcher implements TextWatcher {

    final PhoneRecharge20170526Fragment fragment;

    NumberTextWatcher(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit clears the enabled state, so a later selection has to call
        // setNextEnabled(true) again, as the item-click handlers do.
        fragment.pendingSelect = true;
        fragment.setNextEnabled(false);
        String str = fragment.phoneInput.getText().toString();
        fragment.phoneNumber = str;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

}
