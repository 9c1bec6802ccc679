/*
 * Click handler that moves the splash screen on to its next page, whatever view was clicked,
 * without touching any dialog.
 */
package com.elsavel.cm.busihall;

import android.view.View;

class SplashRetryClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashRetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.skipToNextPage();
    }
}
