/*
 * Deletes the accounts checked in the account-switch list from the local tb_account table,
 * broadcasts update_account so listeners reload, then resets the selection and closes the dialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class AccountDeleteConfirmListener implements View.OnClickListener
{
    final AccountSwitchActivityReturnable activity;

    AccountDeleteConfirmListener(AccountSwitchActivityReturnable activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

        // One parameterised delete runs per selected number. An empty list deletes nothing, but
        // the reset below still runs.
        for (int i = 0; i < activity.selectedNumbers.size(); i++) {
            activity.sdkManager.executeSql("DELETE FROM tb_account WHERE phoneNumber=?",
                new String[]{activity.selectedNumbers.get(i)});
        }

        Intent intent = new Intent("update_account");
        activity.sendBroadcast(intent);
        MessageUtil.showToast(activity, "删除成功！", 1);
        // The list, the button label and the count are reset together so the next selection starts
        // from zero.
        activity.selectedNumbers.clear();
        activity.deleteButton.setText("删除");
        activity.selectedCount = 0;
        activity.dialog.dismiss();
    }
}
