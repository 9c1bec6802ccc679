/*
 * Click handler for the personal-information screen. When built with enabled true, it opens
 * AddressModifyActivity and passes the captured address string as the "address" extra.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.AddressModifyActivity;

class AddressClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    private final boolean enabled;
    private final String address;
    AddressClickListener(PersonalInformationActivity activity, boolean enabled, String address) {
        this.activity = activity;
        this.enabled = enabled;
        this.address = address;
    }
    @Override
    public void onClick(View v) {
        // With enabled false the click does nothing, so the view keeps its listener but stays
        // inert.
        if (enabled) {
            Intent intent = new Intent(activity, AddressModifyActivity.class);
            intent.putExtra("address", address);
            activity.startActivity(intent);
        }
    }
}
