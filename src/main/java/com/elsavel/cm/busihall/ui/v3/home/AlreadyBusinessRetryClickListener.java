/*
 * Only closes the activity's alert. Unlike the two refresh listeners, it sends no new cancel
 * request.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class AlreadyBusinessRetryClickListener implements View.OnClickListener {

    final AlreadyBusinessActivity activity;

    AlreadyBusinessRetryClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissAlert();
    }
}
