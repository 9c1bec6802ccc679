/*
 * Click handler that dismisses the tip dialog if it is showing, opens
 * LoginActivityWithShortMessage and finishes the current activity, so going back from the login
 * screen does not return here.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginClickListener implements View.OnClickListener{
	
	final AccountSwitchActivityReturnable activity;
	
	LoginClickListener(AccountSwitchActivityReturnable activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if(activity.tipDialog != null && activity.tipDialog.isShowing()){
			activity.tipDialog.dismiss();				
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
