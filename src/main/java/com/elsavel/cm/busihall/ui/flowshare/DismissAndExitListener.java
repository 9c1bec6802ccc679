/*
 * Cancel button of the tip dialog for message 8208: when the dialog is showing, it is dismissed
 * and the page finishes; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class DismissAndExitListener implements View.OnClickListener {
    final FlowShareActivity activity;

    DismissAndExitListener(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
            activity.finish();
        }
    }
}
