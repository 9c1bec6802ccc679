/*
 * Close button for HeartTalkActivity's confirm dialog.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class HeartTalkCloseListener implements View.OnClickListener {
    final HeartTalkActivity activity;

    HeartTalkCloseListener(HeartTalkActivity heartTalkActivity) {
        this.activity = heartTalkActivity;
    }

    public void onClick(View view) {
        // Finishes the activity only when the dialog exists and is showing; otherwise the click is
        // ignored.
        if (this.activity.confirmDialog != null && this.activity.confirmDialog.isShowing()) {
            this.activity.confirmDialog.dismiss();
            this.activity.finish();
        }
    }
}
