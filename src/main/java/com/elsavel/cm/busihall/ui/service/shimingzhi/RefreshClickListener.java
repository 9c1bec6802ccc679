/*
 * Only dismisses the payment activity's current dialog; it sends no request and changes no other
 * state.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSActivity activity;

    RefreshClickListener(ServiceDSSWYHKRZFSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
    }
}
