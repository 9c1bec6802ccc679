/*
 * Click handler that closes the bank information activity it was built with, by calling finish on
 * it when tapped.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class BankInformationFinishListener implements View.OnClickListener {
    BankInformationActivity activity;

    BankInformationFinishListener(BankInformationActivity bankInformationActivity) {
        activity = bankInformationActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
