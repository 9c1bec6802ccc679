/*
 * Click handler that opens LoginActivityWithShortMessage without finishing SecondKillActivity,
 * then calls dismissDialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SecondKillLoginClickListener implements View.OnClickListener {
    final SecondKillActivity activity;

    SecondKillLoginClickListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the activity's own activity field as its context, while
        // startActivity is called on SecondKillActivity itself.
        final Intent intent = new Intent(this.activity.activity,
                LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.dismissDialog();
    }
}
