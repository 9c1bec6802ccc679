/*
 * Moves the user from the personal-information screen to LoginActivityWithShortMessage. It
 * dismisses noticeDialog first if that dialog is showing, and finishes the activity after starting
 * login.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class PersonalInfoLoginClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    PersonalInfoLoginClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.noticeDialog != null && activity.noticeDialog.isShowing())
            activity.noticeDialog.dismiss();

        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
