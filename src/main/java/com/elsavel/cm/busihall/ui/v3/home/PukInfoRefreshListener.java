/*
 * Click handler that dismisses the PUK dialog through dismissDialog and then calls
 * finishWithRedirect, the same steps PukInfoRetryListener takes.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PukInfoRefreshListener implements View.OnClickListener {

    final PukInfoActivity activity;

    PukInfoRefreshListener(PukInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishWithRedirect();
    }
}
