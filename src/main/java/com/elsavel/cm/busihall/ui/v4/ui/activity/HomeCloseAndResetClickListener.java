/*
 * On each click, closes the home dialog first and then asks the home activity to request splash
 * information again.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class HomeCloseAndResetClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeCloseAndResetClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        this.activity.requestSplashInfo();
    }
}
