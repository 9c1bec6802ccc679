package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.ActivityUtil;

/**
 * Closes the dialog, then starts LoginedHomeActivity by tag with no parameters.
 */
class HomeLoginClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;

    HomeLoginClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        ActivityUtil.startActivityByClassName(activity, null, LoginedHomeActivity.TAG);
    }
}
