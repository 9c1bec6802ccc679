/*
 * Dialog button listener whose click does nothing, for buttons that need no action of their own.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;

class DialogNoopListener implements DialogInterface.OnClickListener
{
    final AccountSwitchActivity activity;

    DialogNoopListener(AccountSwitchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
