/*
 * Click handler that removes the account for AccountSwitchActivity's static phoneNumber: it
 * deletes that number's stored gesture password, then its account record, then closes the
 * activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.util.GesturePwdStore;

class AccountSwitchConfirmListener implements View.OnClickListener {

    final AccountSwitchActivity activity;

    AccountSwitchConfirmListener(AccountSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new GesturePwdStore(activity).deleteByPhone(AccountSwitchActivity.phoneNumber);
        activity.accountDao.deleteAccount(AccountSwitchActivity.phoneNumber);
        activity.finish();
    }
}
