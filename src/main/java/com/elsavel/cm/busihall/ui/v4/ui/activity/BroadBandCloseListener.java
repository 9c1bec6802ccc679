/*
 * Click listener that finishes the BroadBandActivity it was built with whenever its view is
 * clicked.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class BroadBandCloseListener implements View.OnClickListener {
    final BroadBandActivity activity;

    BroadBandCloseListener(BroadBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
