/*
 * Cancel button of the account-switch message dialog: it only dismisses messageDialog and leaves
 * the selection unchanged.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class AccountDialogCancelListener implements View.OnClickListener
{
    final AccountSwitchActivityReturnable activity;

    AccountDialogCancelListener(AccountSwitchActivityReturnable activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.messageDialog.dismiss();
    }
}
