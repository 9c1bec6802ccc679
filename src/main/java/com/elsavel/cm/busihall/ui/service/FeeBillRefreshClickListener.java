/*
 * Click handler whose only action is to call finishWithRedirect on the bill activity, like the
 * history back button.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class FeeBillRefreshClickListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillRefreshClickListener(ServiceFeeBill bill) {
        this.bill = bill;
    }
    @Override
    public void onClick(View v) {
        bill.finishWithRedirect();
    }
}
