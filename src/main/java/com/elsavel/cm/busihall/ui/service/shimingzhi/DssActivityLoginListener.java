/*
 * Click handler that sends the user from ServiceDSSWActivity to LoginActivityWithShortMessage.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

final class DssActivityLoginListener implements View.OnClickListener {
	final ServiceDSSWActivity activity;

	DssActivityLoginListener(final ServiceDSSWActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// A missing or hidden dialog is skipped, and the login screen opens either way.
		if (activity.dialog != null) {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
		} 
		 
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		// Finishing removes this screen from the back stack, so going back from login does not
		// return here.
		activity.finish();
	}  
}
