/*
 * Login button of the tariff activity warning dialog: it dismisses the dialog if it is showing,
 * then opens the short-message login activity and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class TariffActivityLoginListener implements View.OnClickListener{

    private final MoreHATTariffActivity activity;

    TariffActivityLoginListener(MoreHATTariffActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.warningDialog!=null && activity.warningDialog.isShowing()){
            activity.warningDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // finish comes after startActivity, so the login screen opens in place of this one.
        activity.finish();
    }
}
