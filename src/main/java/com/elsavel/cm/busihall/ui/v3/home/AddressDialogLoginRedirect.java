/*
 * Click listener that sends the user from AddAddressActivity to LoginActivityWithShortMessage,
 * closing messageDialog first if it is showing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class AddressDialogLoginRedirect implements android.view.View.OnClickListener {

    final AddAddressActivity activity;

    AddressDialogLoginRedirect(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guarded so the redirect still runs when messageDialog was never created or is already
        // closed.
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity,
                LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
