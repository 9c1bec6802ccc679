/*
 * Handles taps on the account list of AccountSwitchActivityReturnable in two modes, chosen by
 * whether its app view is visible. When app is not visible, a tap copies the row's phoneNumber
 * into the static password field and asks the user to confirm a switch. When app is visible, a tap
 * toggles the row's checkbox and records it in the adapter's check states. It also keeps the
 * splashData count and the progressDialog list of numbers in step with the checked rows.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v3.adapter.AccountSwitchAdapter;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountSwitchActivityReturnable activity;

    AccountItemClickListener(AccountSwitchActivityReturnable activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (activity.app.getVisibility() != View.VISIBLE) {
            // 获取改变的号码
            AccountSwitchActivityReturnable.password = activity.mainHandler.get(position).get("phoneNumber").toString();
            // The prompt appears only when the tapped number differs from response, or when
            // response is empty, so tapping the current account does nothing.
            if (!activity.response.equals(AccountSwitchActivityReturnable.password) || activity.response.equals("")) {
                activity.showWarning("是否切换此账号？", new String[]{"确定", "取消"}, new SwitchAccountConfirmListener(this, position), new SwitchAccountCancelListener(this));
            }
        } else {
            AccountSwitchAdapter.AccountViewHolder vh = (AccountSwitchAdapter.AccountViewHolder) view.getTag();
            vh.checkbox.toggle();
            // 将CheckBox的选中状况记录下来

            AccountSwitchAdapter.getCheckStates().put(position, vh.checkbox.isChecked());
            if (vh.checkbox.isChecked()) {
                activity.splashData++;
                activity.progressDialog.add(activity.mainHandler.get(position).get("phoneNumber").toString());
            } else {
                activity.splashData--;
                activity.progressDialog.remove(activity.mainHandler.get(position).get("phoneNumber").toString());
            }
            activity.updateSelectionView();
        }
    }
}
