/*
 * Click handler that dismisses the selection activity's dialog and then finishes that activity.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class BackClickListener implements View.OnClickListener {


    /**
     * The activity whose dialog and lifetime this listener controls.
     */
    final ServiceBusinessGrade4GSelectionActivity activity;

    BackClickListener(ServiceBusinessGrade4GSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finish();
    }
}
