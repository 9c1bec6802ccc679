/*
 * On click, only calls dismissDialog on the activity held by RechargeChardFragment and keeps no
 * other state.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final RechargeChardFragment fragment;

    RefreshClickListener(RechargeChardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.dismissDialog();
    }
}
