/*
 * Click handler that closes the host activity by calling finish on it each time the attached view
 * is tapped.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MyActivity20160706 activity;

    BackClickListener(MyActivity20160706 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
