package com.elsavel.cm.busihall.ui.activities;

import android.os.Message;
import android.view.View;

/**
 * Closes the tip dialog and forwards the tip text to the activity's handler as message 258.
 */
class HappyLifeTipClickListener implements View.OnClickListener {

    private final String text;

    final HappyLifeActivities activity;

    HappyLifeTipClickListener(HappyLifeActivities activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        Message message = this.activity.handler.obtainMessage();
        message.what = 258;
        message.obj = text;
        this.activity.handler.sendMessage(message);
    }

}
