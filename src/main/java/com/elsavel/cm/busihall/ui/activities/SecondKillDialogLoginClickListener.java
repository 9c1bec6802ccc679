package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SecondKillDialogLoginClickListener implements View.OnClickListener {
    final SecondKillActivity activity;

    SecondKillDialogLoginClickListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike SecondKillLoginClickListener, this one finishes the activity after starting
        // login, whether or not alertDialog2 was showing.
        if (this.activity.alertDialog2 != null
                && this.activity.alertDialog2.isShowing()) {
            this.activity.alertDialog2.dismiss();
        }
        final Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
