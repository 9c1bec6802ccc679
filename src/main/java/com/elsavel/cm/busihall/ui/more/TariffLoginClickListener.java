/*
 * Login button of the tariff message dialog: it dismisses the dialog if it is showing, then opens
 * the short-message login activity and finishes the tariff activity.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class TariffLoginClickListener implements View.OnClickListener{

    private final MoreHATTariff tariff;

    TariffLoginClickListener(MoreHATTariff tariff){
        this.tariff = tariff;
    }

    @Override
    public void onClick(View v) {
        if(tariff.messageDialog!=null && tariff.messageDialog.isShowing()){
            tariff.messageDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(tariff, LoginActivityWithShortMessage.class);
        tariff.startActivity(intent);
        // finish comes after startActivity, so the login screen opens in place of the tariff list.
        tariff.finish();
    }
}
