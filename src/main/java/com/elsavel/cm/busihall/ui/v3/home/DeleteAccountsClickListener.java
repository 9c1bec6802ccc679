/*
 * Deletes every number in the activity's selectedNumbers through accountDao.
 * FloorState.lastSurfaceCode is cleared when it equals a deleted number. It then broadcasts
 * update_account, shows a toast and resets the selection, the button text, the count and the
 * dialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.FloorState;

class DeleteAccountsClickListener implements View.OnClickListener {
    private final AccountSwitchActivity activity;

    DeleteAccountsClickListener(AccountSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.selectedNumbers.size(); i++) {
            activity.accountDao.deleteAccount(activity.selectedNumbers.get(i));
            // The emptiness check skips the comparison when lastSurfaceCode is null or empty.
            if (!TextUtils.isEmpty(FloorState.lastSurfaceCode)) {
                if (FloorState.lastSurfaceCode.equals(activity.selectedNumbers.get(i))) {
                    FloorState.lastSurfaceCode = "";
                }
            }
        }
        Intent intent = new Intent("update_account");
        activity.sendBroadcast(intent);
        MessageUtil.showToast(activity, "删除成功！", 1);
        // The list is cleared only after the loop, because the loop reads selectedNumbers by
        // index.
        activity.selectedNumbers.clear();
        activity.deleteButton.setText("删除");
        activity.selectedCount = 0;
        activity.dialog.dismiss();
    }
}
