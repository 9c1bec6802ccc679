/*
 * Finishes the personal-information activity and then calls its finishWithRedirect, in that order,
 * on every click.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class PersonalInfoFinishListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    PersonalInfoFinishListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
        activity.finishWithRedirect();
    }
}
