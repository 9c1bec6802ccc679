/*
 * Confirm button of the nickname dialog. It reads the text from the dialog's layout, checks that
 * it is non-empty and at most six characters, and saves it as the alias of the first selected
 * number. On success it leaves edit mode the way the edit toggle does, by restoring the icon and
 * layouts and clearing the selection, though without rebuilding the adapter. It then broadcasts
 * update_account.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class NicknameEditConfirmListener implements DialogInterface.OnClickListener
{
    final AccountSwitchActivity activity;
    private final View view;

    NicknameEditConfirmListener(AccountSwitchActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        // The field is looked up in the dialog's view and stored on the activity, replacing any
        // earlier reference.
        activity.inputField = (EditText) view.findViewById(R.id.dialog_nickname);

        if (!"".equals(activity.inputField.getText().toString()) &&
            activity.inputField.getText().toString() != null) {
            // length() counts UTF-16 chars, so six Chinese characters pass and a seventh character
            // of any kind is rejected without saving.
            if (activity.inputField.length() > 6) {
                MessageUtil.showToast(activity, "昵称过长！", 2);
            } else {
                // Only selectedNumbers.get(0) is renamed, so at least one number must be selected
                // before this dialog is confirmed.
                activity.accountDao.setAlias(activity.selectedNumbers.get(0),
                    activity.inputField.getText().toString());
                activity.deleteButton.setText("删除");
                activity.selectedNumbers.clear();
                activity.selectedCount = 0;
                // Setting itemClickEnabled back to true lets the next edit toggle click enter edit
                // mode again.
                activity.itemClickEnabled = true;
                activity.accountSwitchLayout.setVisibility(View.GONE);
                activity.addAccountLayout.setVisibility(View.VISIBLE);
                activity.titleBar.getRightTextView()
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.account_edit, 0, 0, 0);
                MessageUtil.showToast(activity, "修改成功！", 1);

                Intent i = new Intent("update_account");
                activity.sendBroadcast(i);
            }

        } else {
            // The empty case changes no state and only shows the toast.
            MessageUtil.showToast(activity, "昵称不能为空！", 2);
        }
    }
}
