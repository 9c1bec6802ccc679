/*
 * Confirm button of the account-switch dialog. It logs the analytics event, copies the chosen
 * row's stored password into the activity's two static password fields, calls
 * checkGestureAndLogin, and then closes the dialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AccountSwitchConfirmListener2 implements View.OnClickListener
{
    final AccountItemClickListener2 parent;  // enclosing item click listener
    private final int position;

    AccountSwitchConfirmListener2(AccountItemClickListener2 parent, int position)
    {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {

        WebtrendsUtil.trackEventWithCgName("/Login ", "账号切换", "是否切换此账号？", "确定",
            null);
        // position is the row index captured at tap time, so accountList must keep the same order
        // while the dialog is open.
        AccountSwitchActivity.defaultPassword = parent.activity.accountList.get(position).passWord;
        AccountSwitchActivity.password = parent.activity.accountList.get(position).passWord;
        parent.activity.checkGestureAndLogin();
        parent.activity.dialog.dismiss();
    }
}
