/*
 * Starts LoginActivityWithShortMessage from the home activity, and only after that asks the home
 * activity to dismiss its dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class HomeLoginClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeLoginClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, LoginActivityWithShortMessage.class));
        this.activity.dismissDialog();
    }
}
