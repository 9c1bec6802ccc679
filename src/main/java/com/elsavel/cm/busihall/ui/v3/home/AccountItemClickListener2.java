/*
 * Handles taps on rows of the account list, in one of two ways chosen by whether
 * accountSwitchLayout is visible. In normal mode it records the tapped number in the activity's
 * static phoneNumber and asks through a dialog whether to switch accounts. In edit mode it toggles
 * the row's checkbox and keeps selectedCount and selectedNumbers in step with the checked rows.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v3.adapter.AccountSwitchAdapter;

class AccountItemClickListener2 implements AdapterView.OnItemClickListener
{
    final AccountSwitchActivity activity;

    AccountItemClickListener2(AccountSwitchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
            long id)
    {
        if (activity.accountSwitchLayout.getVisibility() != View.VISIBLE) {
            // The static phoneNumber is overwritten even when no dialog follows.
            AccountSwitchActivity.phoneNumber = activity.accountList.get(position).phoneNumber;

            // A dialog is shown only when the tapped number differs from the current one, or when
            // no number is current (an empty string). Tapping the active account does nothing.
            if (!activity.currentNumber.equals(AccountSwitchActivity.phoneNumber) ||
                activity.currentNumber.equals("")) {
                // position is passed on so the confirm handler can read that row's password.
                activity.showWarning("是否切换此账号？",
                    new String[]{"确定", "取消"},
                    new AccountSwitchConfirmListener2(this, position),
                    new AccountSwitchCancelListener(this));
            }
        } else {
            AccountSwitchAdapter.AccountViewHolder holder =
                (AccountSwitchAdapter.AccountViewHolder) view.getTag();
            holder.checkbox.toggle();

            // The new checked state is recorded by list position in the map returned by the
            // adapter's static getCheckStates.
            AccountSwitchAdapter.getCheckStates()
                .put(position, holder.checkbox.isChecked());

            // Count and list change together on every toggle, so selectedCount matches the size of
            // selectedNumbers.
            if (holder.checkbox.isChecked() == true) {
                activity.selectedCount++;
                activity.selectedNumbers.add(activity.accountList.get(position).phoneNumber);
            } else {
                activity.selectedCount--;
                activity.selectedNumbers.remove(activity.accountList.get(position).phoneNumber);
            }

            activity.refreshDeleteButton();
        }
    }
}
