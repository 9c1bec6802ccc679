package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/** Cancel button of the home authorisation popup: closes it and queues the next popup. */
class HomeAuthCancelClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeAuthCancelClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        this.activity.requestSplashInfo();
    }
}
