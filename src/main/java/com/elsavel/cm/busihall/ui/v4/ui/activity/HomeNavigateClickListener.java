/*
 * Removes the gesture password of the last used account. It deletes the stored gesture for that
 * phone number, marks the account record as having no gesture, then closes the dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.elsavel.cm.busihall.util.GesturePwdStore;

class HomeNavigateClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeNavigateClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        new GesturePwdStore(this.activity).deleteByPhone(this.activity.lastAccount.phoneNumber);
        this.activity.accountDao.setGesture(this.activity.lastAccount.phoneNumber, false);
        this.activity.dismissDialog();
    }
}
