/*
 * Closes the home dialog, then starts HomeActivity with only FLAG_ACTIVITY_NEW_TASK; with no clear
 * flag, reuse of an existing instance depends on its launch mode.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

class HomeRestartClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeRestartClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        Intent in = new Intent(this.activity, HomeActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(in);
    }
}
