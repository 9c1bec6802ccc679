/*
 * Click handler that closes the account-switch screen by finishing the activity it was built with.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class AccountCloseClickListener implements View.OnClickListener
{
    final AccountSwitchActivity activity;

    AccountCloseClickListener(AccountSwitchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
