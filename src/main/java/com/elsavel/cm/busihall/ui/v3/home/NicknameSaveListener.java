/*
 * Saves a nickname typed in a dialog for the first number in the activity's progressDialog list.
 * It reads dialog_nickname from dialogView and rejects empty text, or text over six characters,
 * with a toast. Otherwise it passes an UPDATE of tb_account, with the nickname and the number, to
 * sdkManager.b. A true result clears the list, shows a success toast and broadcasts
 * update_account.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class NicknameSaveListener implements DialogInterface.OnClickListener {
    private final AccountSwitchActivityReturnable activity;
    private final View dialogView;

    NicknameSaveListener(AccountSwitchActivityReturnable accountSwitchActivity, View dialogView) {
        this.activity = accountSwitchActivity;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.resources = (EditText) dialogView.findViewById(R.id.dialog_nickname);
        if ("".equals(activity.resources.getText().toString()) || activity.resources.getText().toString() == null) {
            MessageUtil.showToast(activity, "昵称不能为空！", 2);
        } else if (activity.resources.length() > 6) {
            MessageUtil.showToast(activity, "昵称过长！", 2);
        } else {
            String sql = "UPDATE tb_account SET nickName=? WHERE phoneNumber=?";
            // progressDialog must hold at least one number here, because get(0) is read.
            if (activity.sdkManager.b(sql, new Object[]{activity.resources.getText().toString(), activity.progressDialog.get(0)})) {
                activity.currentNumber.setText("删除");
                activity.progressDialog.clear();
                MessageUtil.showToast(activity, "修改成功！", 1);
                Intent intent = new Intent("update_account");
                activity.sendBroadcast(intent);
            } else {
                MessageUtil.showToast(activity, "修改失败！", 2);
            }
        }
    }
}
