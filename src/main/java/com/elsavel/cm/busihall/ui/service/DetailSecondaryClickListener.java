/*
 * Click handler that hands control to the detail activity's finishWithRedirect for whatever
 * leaving the page involves.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class DetailSecondaryClickListener implements OnClickListener {
    final ServiceBusinessDetail detail;

    DetailSecondaryClickListener(ServiceBusinessDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finishWithRedirect();
    }
}
