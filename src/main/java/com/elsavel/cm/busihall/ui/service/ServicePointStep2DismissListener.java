/*
 * Dialog button on step two. It dismisses the dialog when it is showing and leaves the page open,
 * unlike ServicePointStep2DismissFinishListener.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServicePointStep2DismissListener implements View.OnClickListener {
    final ServicePointExchangeStep2 step2;

    ServicePointStep2DismissListener(ServicePointExchangeStep2 step2) {
        this.step2 = step2;
    }

    @Override
    public void onClick(View view) {
        if (step2.dialog != null && step2.dialog.isShowing()) {
            step2.dialog.dismiss();
        }
    }
}
