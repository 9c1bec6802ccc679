/*
 * Handles a pick in the bank drop-down for the Sa activity. The bank name goes to the bank field's
 * text and the bank id to its tag, then the popup closes.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.elsavel.cm.busihall.ui.custom.DropDownPopup;

class BankItemClickListenerSa implements AdapterView.OnItemClickListener {
    final ServiceDSSWYHKRZFSaActivity activity;
    private final DropDownPopup dialog;

    BankItemClickListenerSa(ServiceDSSWYHKRZFSaActivity activity, DropDownPopup dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // BindAndChargeClickListener later reads selectedIndex as an index into the activity's
        // currentBanks.
        this.activity.selectedIndex = position;
        this.activity.selectedBankText.setText(((BankList) this.dialog.getBankItems().get(position)).bankName);
        // The text shows the name while the tag keeps the id for later reads.
        this.activity.selectedBankText.setTag(((BankList) this.dialog.getBankItems().get(position)).bankId);
        this.dialog.dismiss();
    }
}
