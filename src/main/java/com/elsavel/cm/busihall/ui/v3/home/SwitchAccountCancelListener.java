/*
 * Cancel button of the switch-account prompt. It dismisses updateReceiver on the activity reached
 * through the owning AccountItemClickListener and switches nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SwitchAccountCancelListener implements View.OnClickListener {
    final AccountItemClickListener listener;

    SwitchAccountCancelListener(AccountItemClickListener accountItemClickListener) {
        this.listener = accountItemClickListener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.updateReceiver.dismiss();
    }
}
