/*
 * Sends the user from the exchange screen to the short-message login screen, closing any showing
 * dialog first and then finishing the exchange activity.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ExchangeDialogLoginListener implements View.OnClickListener {
    final ServicePackageExchangeActivty exchangeActivity;

    ExchangeDialogLoginListener(ServicePackageExchangeActivty activity) {
        this.exchangeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the close listener, the dialog check only guards the dismiss. Login opens and the
        // activity finishes even when no dialog is showing.
        if (exchangeActivity.dialog != null && exchangeActivity.dialog.isShowing()) {
            exchangeActivity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(exchangeActivity, LoginActivityWithShortMessage.class);
        exchangeActivity.startActivity(intent);
        exchangeActivity.finish();
    }
}
