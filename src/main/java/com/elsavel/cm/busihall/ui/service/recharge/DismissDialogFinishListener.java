/*
 * Closes the card screen's message dialog and finishes the screen, but only when that dialog
 * exists and is showing; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class DismissDialogFinishListener implements View.OnClickListener {

    final RechargeBindBankCard card;

    DismissDialogFinishListener(RechargeBindBankCard card) {
        super();
        this.card = card;
    }

    @Override
	public void onClick(View v) {
        if(card.messageDialog != null && card.messageDialog.isShowing()) {
            card.messageDialog.dismiss();
            card.finish();
        }
	}
}
