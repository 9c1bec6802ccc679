/*
 * Click listener whose only effect is finishing AddAddressActivity; it sets no result and touches
 * no dialog or pending request.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * Back action that finishes AddAddressActivity.
 */
class AddressActionClickListener implements android.view.View.OnClickListener {
    final AddAddressActivity activity;

    AddressActionClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
