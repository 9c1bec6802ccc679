/*
 * Close-button handler that finishes MyMapModelActivity directly, with no redirect step or dialog
 * check.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MapCloseListener implements View.OnClickListener {

    MyMapModelActivity activity;

    MapCloseListener(MyMapModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
