/*
 * Unlike the HidePanel listeners, which call onRefresh(), this listener leaves
 * AlreadyBusinessActivity by calling finish() with no result set.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * Only finishes AlreadyBusinessActivity. No reload happens here.
 */
class RefreshBusinessClickListener implements android.view.View.OnClickListener {
    final AlreadyBusinessActivity activity;

    RefreshBusinessClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
