/*
 * Click handler that, whatever view is clicked, passes control to finishWithRedirect on the owning
 * RechargeAmountSelect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class RechargeAmountActionListener implements View.OnClickListener {

    final RechargeAmountSelect select;

    RechargeAmountActionListener(RechargeAmountSelect select) {
        this.select = select;
    }

    @Override
    public void onClick(View v) {
        select.finishWithRedirect();
    }
}
