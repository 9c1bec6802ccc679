/*
 * Dismisses the personal-information screen's noticeDialog and finishes the activity, but only
 * while that dialog exists and is showing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PersonalInfoDialogCloseListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    PersonalInfoDialogCloseListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (null != activity.noticeDialog && activity.noticeDialog.isShowing()) {
            activity.noticeDialog.dismiss();
            activity.finish();
        }
    }
}
