/*
 * Click handler that only calls HeartTalkActivity.dismissDialog; this class reloads no data
 * itself.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class HeartTalkReloadListener implements View.OnClickListener {
    final HeartTalkActivity activity;

    HeartTalkReloadListener(HeartTalkActivity heartTalkActivity) {
        this.activity = heartTalkActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
