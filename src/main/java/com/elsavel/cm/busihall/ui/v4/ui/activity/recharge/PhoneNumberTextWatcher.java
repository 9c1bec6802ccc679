/*
 * Watches a text field for RechargeChardFragment. After each edit, it shows or hides the
 * fragment's cardClearButton and switches cardLayout's background between the fragment's gray and
 * blue drawables. Only afterTextChanged does any work.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PhoneNumberTextWatcher implements TextWatcher {
    final RechargeChardFragment fragment;

    PhoneNumberTextWatcher(RechargeChardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // TextUtils.isEmpty treats null and zero-length text alike, so an emptied field hides the
        // button and brings back the gray background.
        if (TextUtils.isEmpty(editable)) {
            fragment.cardClearButton.setVisibility(View.GONE);
            fragment.cardLayout.setBackground(fragment.grayBackground);
        } else {
            fragment.cardClearButton.setVisibility(View.VISIBLE);
            // The fragment is set again as the click listener on every non-empty edit and handles
            // the clear click itself.
            fragment.cardClearButton.setOnClickListener(fragment);
            fragment.cardLayout.setBackground(fragment.blueBackground);
        }
    }
}
