/*
 * Click handler that only calls HeartTalkActivity.dismissChoiceDialog, leaving all other activity
 * state untouched.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class HeartTalkReinitListener implements View.OnClickListener {
    final HeartTalkActivity activity;

    HeartTalkReinitListener(HeartTalkActivity heartTalkActivity) {
        this.activity = heartTalkActivity;
    }

    public void onClick(View view) {
        this.activity.dismissChoiceDialog();
    }
}
