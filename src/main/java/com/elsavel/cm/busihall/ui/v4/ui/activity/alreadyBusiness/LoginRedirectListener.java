/*
 * Confirm button of the dialog built for message 8193. It opens the login screen and finishes this
 * page.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener implements View.OnClickListener{
		final AlreadyBusinessActivity activity;
			
		LoginRedirectListener(AlreadyBusinessActivity activity) {
			this.activity = activity;
		}
		public void onClick(View v) {
			if(activity.messageDialog!=null&& activity.messageDialog.isShowing()){
				activity.messageDialog.dismiss();
			}
			// The login screen opens even if the dialog was not showing. finish() then removes
			// this page from the back stack.
			Intent intent=new Intent();
			intent.setClass(activity,LoginActivityWithShortMessage.class);
			activity.startActivity(intent);
			activity.finish();
		}

	}
