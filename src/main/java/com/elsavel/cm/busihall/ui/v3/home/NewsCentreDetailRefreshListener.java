/*
 * Click handler that passes control straight to the detail activity's finishWithRedirect and does
 * nothing else.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class NewsCentreDetailRefreshListener implements View.OnClickListener {
    final NewsCentreDetailActivity activity;
    NewsCentreDetailRefreshListener(NewsCentreDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
