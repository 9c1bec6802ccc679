/*
 * Binds a list of accounts to rows that show the phone number, the alias, a selection checkbox and
 * a marker for the account that matches currentAccount. mode picks the row style. A value of 1
 * shows only the current-account marker, and any other value shows the selection checkbox and
 * hides the marker. Selection lives in a static map keyed by position, and each new instance
 * replaces it with every index set to false. Callers therefore read and change selection through
 * getCheckStates, not through the adapter.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elsavel.cm.busihall.model.AccountInfo;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;

public class AccountSwitchAdapter extends BaseAdapter {

	/**
	 * Static, so all instances share one map. Building another adapter replaces it and drops any
	 * earlier selection.
	 */
	private static HashMap<Integer, Boolean> checkedStates;
	public List<AccountInfo> accounts;
	public Context context;
	public String currentAccount;
	public int mode;

	public AccountSwitchAdapter(String currentAccount,
			List<AccountInfo> accounts, Context context, int mode) {
		this.accounts = accounts;
		this.context = context;
		this.currentAccount = currentAccount;
		checkedStates = new HashMap<Integer, Boolean>();
		this.mode = mode;
		this.initCheckStates();
	}

	private void initCheckStates() {

		// Fills keys 0 to size-1. getView unboxes the entry for its position, so a position with
		// no entry, such as an account added after construction, throws.
		for (int i = 0; i < accounts.size(); i++) {
			AccountSwitchAdapter.getCheckStates().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the position itself, not the AccountInfo.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public static HashMap<Integer, Boolean> getCheckStates() {
		return checkedStates;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder = null;
		if (convertView == null) {
			holder = new AccountViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_account_switch, null);
			holder.phoneNumberView = (TextView) convertView
					.findViewById(R.id.accountSwitch_phoneNubmer);
			holder.nickNameView = (TextView) convertView
					.findViewById(R.id.accountSwitch_nickName);
			holder.checkbox = (CheckBox) convertView
					.findViewById(R.id.accountSwitch_checkbox);
			holder.currentCheckbox = (CheckBox) convertView
					.findViewById(R.id.current_account_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}

		String phoneNumber = this.accounts.get(position).phoneNumber
				.toString();
		// currentAccount must be non-null. It is compared with the string form of the row's
		// phoneNumber.
		if (this.currentAccount.equals(phoneNumber)) {
			holder.currentCheckbox.setVisibility(View.VISIBLE);
			holder.currentCheckbox.setChecked(true);
		} else {
			holder.currentCheckbox.setVisibility(View.GONE);
			holder.currentCheckbox.setChecked(false);
		}

		// Visibility is set in both branches because a recycled row view keeps whatever the last
		// row it showed left behind.
		if (this.mode == 1) {
			holder.checkbox.setVisibility(View.GONE);
		} else {
			holder.checkbox.setVisibility(View.VISIBLE);
			holder.currentCheckbox.setVisibility(View.GONE);
		}

		AccountViewHolder accountViewHolder = (AccountViewHolder) convertView
				.getTag();
		accountViewHolder.phoneNumberView
				.setText(this.accounts.get(position).phoneNumber);
		accountViewHolder.nickNameView
				.setText(this.accounts.get(position).alias);

		// The checkbox reflects the shared map only when the row is bound. Changes to the map show
		// up after the list redraws.
		accountViewHolder.checkbox
				.setChecked(AccountSwitchAdapter.getCheckStates()
						.get(position));

		return convertView;
	}

	public static class AccountViewHolder {
		public TextView phoneNumberView;
		public TextView nickNameView;
		public CheckBox checkbox;
		public CheckBox currentCheckbox;
	}
}
