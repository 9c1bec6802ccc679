/*
 * Only dismisses AccountSwitchActivity's dialog and leaves the activity open; dialog must already
 * exist because it is not null-checked.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class CloseAccountSwitchListener implements View.OnClickListener {

    final AccountSwitchActivity activity;

    CloseAccountSwitchListener(AccountSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
