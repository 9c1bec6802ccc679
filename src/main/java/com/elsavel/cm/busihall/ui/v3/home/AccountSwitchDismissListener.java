/*
 * Closes the account switch screen's warning dialog and then finishes that screen, but only while
 * the dialog is showing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class AccountSwitchDismissListener implements View.OnClickListener
{
    final AccountSwitchActivity activity;
    
    AccountSwitchDismissListener(AccountSwitchActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // A click when no dialog is showing does nothing, and the screen stays open.
        if (activity.warningDialog != null && activity.warningDialog.isShowing())
        {
            activity.warningDialog.dismiss();
            activity.finish();
        }
    }
}
