/*
 * Dismisses the personal-information screen's reminderDialog and finishes the activity, but only
 * while that dialog exists and is showing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PersonalInfoSecondDialogCloseListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    PersonalInfoSecondDialogCloseListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (null != activity.reminderDialog && activity.reminderDialog.isShowing()) {
            activity.reminderDialog.dismiss();
            activity.finish();
        }
    }
}
