/*
 * Closes the message dialog if it is showing, then opens the SMS login screen and finishes the
 * bind-card screen either way. This differs from the finish listener, which acts only on a showing
 * dialog.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class DismissDialogLoginListener implements View.OnClickListener {

    final RechargeBindBankCard card;

    DismissDialogLoginListener(RechargeBindBankCard card) {
        super();
        this.card = card;
    }

    @Override
	public void onClick(View v) {
        if(card.messageDialog != null && card.messageDialog.isShowing()) {
            card.messageDialog.dismiss();
        }

        Intent intent = new Intent();
        intent.setClass(card, LoginActivityWithShortMessage.class);
        card.startActivity(intent);
        card.finish();
	}
}
