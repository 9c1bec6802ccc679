/*
 * Click handler that dismisses the selection activity's dialog and finishes the activity, the same
 * two steps in the same order as the back handler.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class ExitClickListener implements View.OnClickListener {


    final ServiceBusinessGrade4GSelectionActivity activity;

    ExitClickListener(ServiceBusinessGrade4GSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finish();
    }
}
