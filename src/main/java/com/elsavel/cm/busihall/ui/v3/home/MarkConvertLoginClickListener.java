/*
 * Opens the SMS login screen, then asks the activity to dismiss its dialog; unlike the dialog
 * login handler, it does not finish the activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class MarkConvertLoginClickListener implements View.OnClickListener{
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertLoginClickListener(SerivceMarkConvert20170608Activity activity){this.activity=activity;}
	
	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, LoginActivityWithShortMessage.class));
		activity.dismissDialog();
	}
}
