/*
 * Click handler that hands straight to finishWithRedirect, without first calling dismissDialog as
 * the refresh and retry listeners do.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PukInfoLoadListener implements View.OnClickListener {

    final PukInfoActivity activity;

    PukInfoLoadListener(PukInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
