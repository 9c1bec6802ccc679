/*
 * Click handler whose only action is to ask the detail activity to dismiss its dialog.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class DetailRefreshClickListener implements OnClickListener {
    final ServiceBusinessDetail detail;

    DetailRefreshClickListener(ServiceBusinessDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.dismissDialog();

    }
}
