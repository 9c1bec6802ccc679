/*
 * Handles a pick in the card-type drop-down. It resets the chosen bank and rebuilds the input
 * layout for the new type.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.custom.DropDownPopup;

class BankSelectListener2 implements AdapterView.OnItemClickListener {

    final RechargeBindBankCard card;

    BankSelectListener2(RechargeBindBankCard card, DropDownPopup dialog) {
        this.card = card;
        this.dialog = dialog;
    }

    private final DropDownPopup dialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing bankId here, and the bank text below, forces a bank to be chosen again once the
        // card type changes.
        card.bankId = null;
        // 我的银行卡类型
        card.selectBankView.setText(card.bankTypes[position]);
        // cardType is one-based: position 0 gives type 1 and position 1 gives type 2. It is set
        // before refreshCardInputLayout is called.
        card.cardType = position + 1;
        // 根据卡类型，刷新输入界面
        card.refreshCardInputLayout();
        card.currentBankView.setText("");
        // 关闭选择框
        dialog.dismiss();

    }
}
