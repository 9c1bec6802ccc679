/*
 * Leaves the page through the activity's finishWithRedirect; it sends nothing and closes no dialog
 * first.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSaActivity activity;

    SubmitClickListener(ServiceDSSWYHKRZFSaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithRedirect();
    }
}
