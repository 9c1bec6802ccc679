/*
 * Confirm button of the switch-account prompt for one list row. It shows msgNum and stores the
 * strDec result for that row's password, with three fixed arguments, in the static deleteButton.
 * It then posts 1 to the static switchHandler and dismisses updateReceiver.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SwitchAccountConfirmListener implements View.OnClickListener {
    final AccountItemClickListener listener;
    private final int position;

    SwitchAccountConfirmListener(AccountItemClickListener accountItemClickListener, int position) {
        this.listener = accountItemClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.activity.msgNum.show();
        AccountSwitchActivityReturnable.deleteButton = listener.activity.savedNumber.strDec(listener.activity.mainHandler.get(position).get("password").toString(), "1111", "2222", "3333");
        AccountSwitchActivityReturnable.switchHandler.sendEmptyMessage(1);
        listener.activity.updateReceiver.dismiss();
    }
}
