/*
 * Retry handler that reruns the host's page setup by calling onInitPage on every click.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

class MyActivity20160706RetryClickListener implements View.OnClickListener {
    final MyActivity20160706 activity;

    MyActivity20160706RetryClickListener(MyActivity20160706 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onInitPage();
    }
}
