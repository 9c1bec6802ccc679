/*
 * Click handler that closes the dialog first, then starts the screen registered under
 * LoginedHomeActivity.TAG through FloorNavigator with no parameters.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;

class HomeLoginClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;

    HomeLoginClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        FloorNavigator.startActivityByClassName(activity, null, LoginedHomeActivity.TAG);
    }
}
