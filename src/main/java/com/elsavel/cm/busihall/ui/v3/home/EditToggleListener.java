/*
 * Switches the account list between browse and edit mode by flipping activity.editMode, swapping
 * the title-bar icon and the add and delete layouts, and rebuilding the list adapter.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.adapter.AccountSwitchAdapter;
import com.sh.cm.busihall.R;

class EditToggleListener implements View.OnClickListener{
	
	final AccountSwitchActivityReturnable activity;
	
	EditToggleListener(AccountSwitchActivityReturnable activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.editMode){
			activity.editMode = false;
			
			activity.titleBar.getRightTextView()
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.account_confirm, 0, 0, 0);
			activity.addAccountLayout.setVisibility(View.VISIBLE);
			activity.deleteLayout.setVisibility(View.GONE);
			// A new adapter is created on every toggle. Its last argument is 0 when leaving edit
			// mode and 1 when entering it, so the rows are rebuilt for the new mode.
			activity.accountAdapter = new AccountSwitchAdapter(activity.adapterContext, 
					activity.accounts, activity, 0);
			activity.accountListView.setAdapter(activity.accountAdapter);
			
		}else{
			activity.editMode = true;

			activity.titleBar.getRightTextView()
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.account_edit, 0, 0, 0);
			activity.addAccountLayout.setVisibility(View.GONE);
			activity.deleteLayout.setVisibility(View.VISIBLE);
			
			activity.accountAdapter = new AccountSwitchAdapter(activity.adapterContext, 
					activity.accounts, activity, 1);
			activity.accountListView.setAdapter(activity.accountAdapter);
			
			// Entering edit mode always starts from an empty selection: the counter and the
			// selected numbers are reset before the list is refreshed.
			activity.selectedCount = 0;
			activity.selectedNumbers.clear();
			activity.refreshAccountList();
		}
		
	}
	
}
