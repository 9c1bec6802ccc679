/*
 * On click, this only calls dismissDialog on the fragment's activity field and does nothing more.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final RechargeChardFragment fragment;

    ClearInputClickListener(RechargeChardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.dismissDialog();
    }
}
