/*
 * OK button of the dialog shown after a successful cancel; a click only dismisses that dialog.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
    final FlowShareActivity activity;

    ConfirmDialogListener(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
