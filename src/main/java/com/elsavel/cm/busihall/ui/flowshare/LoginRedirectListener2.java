/*
 * Click handler that hides the activity's tip dialog if it is showing, then opens the
 * short-message login screen and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener2 implements View.OnClickListener{
	final FlowShareSubsidiaryActivity activity;
	
	LoginRedirectListener2(FlowShareSubsidiaryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.tipDialog!=null){
			if(activity.tipDialog.isShowing()){
				activity.tipDialog.dismiss();
			}
		}
		// The login screen opens whether or not a dialog existed, and finish() after startActivity
		// drops this activity from the back stack.
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
