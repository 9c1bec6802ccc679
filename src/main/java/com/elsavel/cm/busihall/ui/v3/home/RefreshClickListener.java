/*
 * Click handler that reloads the activity's accounts; the clicked view is ignored.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
	
	final AccountSwitchActivityReturnable activity;
	
	RefreshClickListener(AccountSwitchActivityReturnable activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {	
		activity.reloadAccounts();
	}
}
