package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * Back action that delegates to goBack on AddAddressActivity.
 */
class AddressActionClickListener implements android.view.View.OnClickListener {
    final AddAddressActivity activity;

    AddressActionClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }

}
