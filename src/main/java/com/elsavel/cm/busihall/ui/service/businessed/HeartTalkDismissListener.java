/*
 * Click handler whose single effect is HeartTalkActivity.dismissDialog, with no request or
 * navigation of its own.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class HeartTalkDismissListener implements View.OnClickListener {
    final HeartTalkActivity activity;

    HeartTalkDismissListener(HeartTalkActivity heartTalkActivity) {
        this.activity = heartTalkActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
