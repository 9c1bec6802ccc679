/*
 * When a card type is picked, shows its label from bankTypes and stores a 1-based cardType, so row
 * 0 gives 1. It then resets the input layout, clears the chosen bank's text and tag, and closes
 * the popup.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.custom.DropDownPopup;

class ServiceSaTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceDSSWYHKRZFSaActivity activity;
    private final DropDownPopup dialog;

    ServiceSaTypeItemClickListener(ServiceDSSWYHKRZFSaActivity activity, DropDownPopup dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.bankTypeText.setText(this.activity.bankTypes[position]);
        this.activity.cardType = position + 1;
        this.activity.resetInputLayout();
        // Clearing both text and tag leaves no bank id from the previous type.
        this.activity.selectedBankText.setText("");
        this.activity.selectedBankText.setTag("");
        this.dialog.dismiss();
    }
}
