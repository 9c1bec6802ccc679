/*
 * Handles a click from the restore confirmation dialog by dismissing that dialog through the
 * history activity reached via the stored item listener.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener{
    DialogConfirmListener(HistoryItemClickListener historyListener) {
        this.historyListener = historyListener;
    }

    final HistoryItemClickListener historyListener;
    @Override
    public void onClick(View v) {
        historyListener.activity.dismissMessageDialog();

    }
}
