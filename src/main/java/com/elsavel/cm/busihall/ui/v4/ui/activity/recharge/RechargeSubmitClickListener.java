/*
 * On click, dismisses the dialog on the fragment's activity and then calls requestCardPay on
 * RechargeChardFragment, in that order.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class RechargeSubmitClickListener implements View.OnClickListener {
    final RechargeChardFragment fragment;

    RechargeSubmitClickListener(RechargeChardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.dismissDialog();
        fragment.requestCardPay();
    }
}
