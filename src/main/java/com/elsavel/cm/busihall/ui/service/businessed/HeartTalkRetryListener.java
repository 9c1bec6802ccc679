/*
 * Click handler that only calls HeartTalkActivity.dismissDialog; it starts no new request on its
 * own.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class HeartTalkRetryListener implements View.OnClickListener {
    final HeartTalkActivity activity;

    HeartTalkRetryListener(HeartTalkActivity heartTalkActivity) {
        this.activity = heartTalkActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
