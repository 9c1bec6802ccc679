/*
 * Clears the custom amount input and the adapter's selection, then notifies the adapter so the
 * list redraws without a highlighted amount.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class RechargeAmountClearListener implements View.OnClickListener {

    final RechargeAmountSelect select;

    RechargeAmountClearListener(RechargeAmountSelect select) {
        this.select = select;
    }

    @Override
    public void onClick(View v) {
        select.customInput.setText("");
        select.adapter.clearSelection();
        select.adapter.notifyDataSetChanged();
    }
}
