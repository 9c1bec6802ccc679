/*
 * Retry handler that reruns the host's page setup by calling onInitPage on every click.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

class MyActivityRetryClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyActivityRetryClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onInitPage();
    }
}
