/*
 * Click handler whose only effect is HeartTalkActivity.dismissChoiceDialog; nothing else on the
 * activity changes.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class HeartTalkInitListener implements View.OnClickListener {
    final HeartTalkActivity activity;

    HeartTalkInitListener(HeartTalkActivity heartTalkActivity) {
        this.activity = heartTalkActivity;
    }

    public void onClick(View view) {
        this.activity.dismissChoiceDialog();
    }
}
