/*
 * Click handler that dismisses the showing tip dialog and then finishes the activity; when no
 * dialog is showing, the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener{
	
	final AccountSwitchActivityReturnable activity;
	
	DismissAndFinishListener(AccountSwitchActivityReturnable activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		if(activity.tipDialog != null && activity.tipDialog.isShowing()){
			activity.tipDialog.dismiss();
			activity.finish();
		}
		
	}
}
