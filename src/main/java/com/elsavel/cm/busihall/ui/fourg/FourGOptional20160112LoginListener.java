/*
 * Click handler that closes the warning dialog if it is showing, opens
 * LoginActivityWithShortMessage and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class FourGOptional20160112LoginListener implements View.OnClickListener {
    final FourGOptional20160112Activity activity;

    FourGOptional20160112LoginListener(FourGOptional20160112Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if ((this.activity.warningDialog != null)
                && (this.activity.warningDialog.isShowing()))
            this.activity.warningDialog.dismiss();
        // No extras are passed, and the launch runs before finish() while the activity is still
        // live.
        Intent intent = new Intent();
        intent.setClass(this.activity,
                LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
