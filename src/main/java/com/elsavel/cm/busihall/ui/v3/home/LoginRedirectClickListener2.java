/*
 * Click handler that closes the confirm dialog if it is shown, opens the short-message login
 * screen and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectClickListener2 implements View.OnClickListener {
	final SearchResultActivity20160727 activity;
	
	LoginRedirectClickListener2(SearchResultActivity20160727 activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
			activity.confirmDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		// Finishing after startActivity takes this screen off the back stack, so going back from
		// login does not return here.
		activity.finish();
	}

}
