/*
 * Click handler for ActivitiesAwardUsersActivity: when its dialog exists and is showing, it
 * dismisses the dialog and finishes the activity. Otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class AwardUsersDismissClickListener implements View.OnClickListener {
    final ActivitiesAwardUsersActivity activity;

    AwardUsersDismissClickListener(ActivitiesAwardUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
            this.activity.finish();
        }
    }
}
