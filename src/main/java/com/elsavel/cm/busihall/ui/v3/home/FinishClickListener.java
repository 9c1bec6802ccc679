/*
 * Click listener that finishes AddAccountActivity, closing the screen from whichever view it is
 * set on.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    private final AddAccountActivity activity;

    FinishClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
