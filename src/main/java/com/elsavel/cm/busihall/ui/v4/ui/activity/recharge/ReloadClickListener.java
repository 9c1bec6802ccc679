/*
 * On click, just dismisses the dialog of the fragment's activity; nothing else on
 * RechargeChardFragment changes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final RechargeChardFragment fragment;

    ReloadClickListener(RechargeChardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.dismissDialog();
    }
}
