/*
 * Handles a pick in the bank drop-down. It records the picked position on the card screen, shows
 * that bank's name in the current-bank view and closes the popup.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.elsavel.cm.busihall.ui.custom.DropDownPopup;

class BankListSelectListener implements AdapterView.OnItemClickListener {

    final RechargeBindBankCard card;

    BankListSelectListener(RechargeBindBankCard card, DropDownPopup dialog) {
        this.card = card;
        this.dialog = dialog;
    }

    private final DropDownPopup dialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        card.selectedIndex = position;
        // The position indexes straight into the popup's bank items, so the list shown must be in
        // the same order as getBankItems.
        BankList item = (BankList) dialog.getBankItems().get(position);
        card.currentBankView.setText(item.bankName);
        dialog.dismiss();

    }
}
