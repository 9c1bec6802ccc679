/*
 * Close handler for the group business confirm dialog: when the dialog is showing, it is dismissed
 * and the page is finished; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class GroupBusiDialogCloseListener implements View.OnClickListener {

    final ServiceGroupBusiAction owner;

    GroupBusiDialogCloseListener(ServiceGroupBusiAction activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭警示框
        if (owner.confirmDialog != null && owner.confirmDialog.isShowing()) {
            owner.confirmDialog.dismiss();
            owner.finish();
        }
    }
}
