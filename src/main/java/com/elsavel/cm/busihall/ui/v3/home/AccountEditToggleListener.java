/*
 * Switches the account list between normal switching mode and edit (selection) mode. The
 * activity's itemClickEnabled flag holds the mode: true means normal, so a click enters edit mode,
 * and false means a click leaves it. Each branch swaps the title icon, shows one of the two bottom
 * layouts, and rebuilds the list adapter with a mode argument.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.adapter.AccountSwitchAdapter;
import com.sh.cm.busihall.R;

class AccountEditToggleListener implements View.OnClickListener
{
    final AccountSwitchActivity activity;

    AccountEditToggleListener(AccountSwitchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

        if (activity.itemClickEnabled == true) {
            activity.itemClickEnabled = false;
            activity.titleBar.getRightTextView()
                .setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.account_confirm, 0, 0, 0);
            // AccountItemClickListener2 picks its checkbox branch when accountSwitchLayout is
            // visible, so this visibility is what actually turns on selection.
            activity.accountSwitchLayout.setVisibility(View.VISIBLE);
            activity.addAccountLayout.setVisibility(View.GONE);
            // A fresh adapter with mode 0 replaces the old one instead of updating it.
            activity.accountAdapter = new AccountSwitchAdapter(
                activity.currentNumber, activity.accountList, activity,
                0);
            activity.accountListView.setAdapter(activity.accountAdapter);

        } else {
            activity.itemClickEnabled = true;
            activity.titleBar.getRightTextView()
                .setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.account_edit, 0, 0, 0);
            activity.accountSwitchLayout.setVisibility(View.GONE);
            activity.addAccountLayout.setVisibility(View.VISIBLE);
            activity.accountAdapter = new AccountSwitchAdapter(
                activity.currentNumber, activity.accountList, activity,
                1);
            activity.accountListView.setAdapter(activity.accountAdapter);
            // Leaving edit mode drops any checked numbers, so a later delete or rename cannot act
            // on an old selection.
            activity.selectedCount = 0;
            activity.selectedNumbers.clear();
            activity.refreshDeleteButton();
        }

    }
}
