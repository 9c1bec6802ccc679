/*
 * Moves the user from the personal-information screen to LoginActivityWithShortMessage. It
 * dismisses reminderDialog first if that dialog is showing, and finishes the activity after
 * starting login.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class PersonalInfoSecondLoginClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    PersonalInfoSecondLoginClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.reminderDialog != null && activity.reminderDialog.isShowing())
            activity.reminderDialog.dismiss();

        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
