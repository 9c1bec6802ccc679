/*
 * Dialog button on step two. It closes the dialog and finishes the page, both only when the dialog
 * is showing; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServicePointStep2DismissFinishListener implements View.OnClickListener {
    final ServicePointExchangeStep2 step2;

    ServicePointStep2DismissFinishListener(ServicePointExchangeStep2 step2) {
        this.step2 = step2;
    }

    @Override
    public void onClick(View view) {
        if (step2.dialog != null && step2.dialog.isShowing()) {
            step2.dialog.dismiss();
            step2.finish();
        }
    }
}
