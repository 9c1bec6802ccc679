/*
 * Error callback that only dismisses the activity's progress dialog, so progressdialog must
 * already be set when onError fires.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class DismissDialogListener implements ErrorCallback{
	
	final AccountSwitchActivityReturnable activity;
	

	DismissDialogListener(AccountSwitchActivityReturnable activity){
		this.activity = activity;

	}
	
	@Override
	public void onError() {
		activity.progressdialog.dismiss();
	}
	
}
