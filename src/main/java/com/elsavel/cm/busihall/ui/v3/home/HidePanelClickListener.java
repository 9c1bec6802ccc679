/*
 * Same single action as HidePanelCancelListener: it calls onRefresh() on AlreadyBusinessActivity
 * and nothing else.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class HidePanelClickListener implements android.view.View.OnClickListener {

    final AlreadyBusinessActivity activity;

    HidePanelClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }

}
