/*
 * Dialog click listener whose onClick is empty. The activity reference it holds is never read.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    private final AccountSwitchActivityReturnable activity;

    EmptyDialogClickListener(AccountSwitchActivityReturnable activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

    }
}
