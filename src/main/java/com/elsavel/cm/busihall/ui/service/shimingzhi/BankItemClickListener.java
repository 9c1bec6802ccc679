/*
 * Handles a pick in the bank drop-down. The chosen row's bankName is shown in the activity's bank
 * field and its bankId is stored as that field's tag. Then the popup closes.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.elsavel.cm.busihall.ui.custom.DropDownPopup;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceDSSWYHKRZFSActivity activity;
    private final DropDownPopup dialog;

    BankItemClickListener(ServiceDSSWYHKRZFSActivity activity, DropDownPopup dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the popup's getBankItems() list, and the casts assume that list holds
        // BankList entries.
        this.activity.selectedBankIndex = position;
        this.activity.selectedBankText.setText(((BankList) this.dialog.getBankItems().get(position)).bankName);
        // The id travels as the view tag, apart from the name shown to the user.
        this.activity.selectedBankText.setTag(((BankList) this.dialog.getBankItems().get(position)).bankId);
        this.dialog.dismiss();
    }
}
