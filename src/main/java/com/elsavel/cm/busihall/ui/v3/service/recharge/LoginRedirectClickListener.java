/*
 * Click handler that dismisses the page's warning dialog if it is showing, then opens
 * LoginActivityWithShortMessage on every click.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectClickListener implements View.OnClickListener{
		final PhoneRechargePage controller;
		
		LoginRedirectClickListener(PhoneRechargePage page){
			this.controller = page;
		}
		
		@Override
		public void onClick(View v) {
			if(null != controller.warningDialog && controller.warningDialog.isShowing()) {
				controller.warningDialog.dismiss();
			}
			
			Intent mIntent = new Intent();
			mIntent.setClass(controller.activity, LoginActivityWithShortMessage.class);
			controller.activity.startActivity(mIntent);
			// This activity is finished after the login screen is started, so going back from
			// login does not return here.
			controller.activity.finish();
		}
	}
