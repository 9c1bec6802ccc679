/*
 * Focus listener for the phone-number field that switches its surrounding widgets between an
 * active and an inactive look.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;

class NumberFocusChangeListener implements View.OnFocusChangeListener {

    final PhoneRecharge20170526Fragment fragment;

    NumberFocusChangeListener(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
            // On focus, the clear button appears with the fragment itself as its click listener,
            // and the divider and layout take the primary color and active background.
            if(hasFocus){
                fragment.phoneClearButton.setVisibility(View.VISIBLE);
                fragment.phoneClearButton.setOnClickListener(fragment);
                fragment.phoneDivider.setBackgroundColor(fragment.primaryColor);
                fragment.phoneLayout.setBackground(fragment.activeBackground);
            }else{
                // On losing focus, the clear button is hidden, the soft keyboard is closed and the
                // divider returns to the fixed color 0xffe5e5e5.
                fragment.phoneClearButton.setVisibility(View.GONE);
                KeyboardUtil.hideKeyboard(fragment.activity, fragment.phoneInput);
                fragment.phoneDivider.setBackgroundColor(0xffe5e5e5);
                fragment.phoneLayout.setBackground(fragment.inactiveBackground);
            }
    }
}
