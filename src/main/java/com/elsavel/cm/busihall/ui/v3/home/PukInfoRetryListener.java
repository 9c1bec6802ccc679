/*
 * Click handler that calls dismissDialog and then finishWithRedirect, the same two steps
 * PukInfoRefreshListener takes.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PukInfoRetryListener implements View.OnClickListener {

    final PukInfoActivity activity;

    PukInfoRetryListener(PukInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
