/*
 * Cancel button of the account-switch confirmation dialog. It closes the activity's dialog and
 * logs an analytics event whose labels match the confirm button's, except for the button text.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AccountSwitchCancelListener implements View.OnClickListener
{
    final AccountItemClickListener2 parent;  // enclosing item click listener

    AccountSwitchCancelListener(AccountItemClickListener2 parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        parent.activity.dialog.dismiss();
        WebtrendsUtil.trackEventWithCgName("/Login ", "账号切换", "是否切换此账号？", "取消",
            null);
    }
}
