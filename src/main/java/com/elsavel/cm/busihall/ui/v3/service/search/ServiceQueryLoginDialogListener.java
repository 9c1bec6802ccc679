/*
 * Dismisses the query dialog if it is showing, opens the SMS login page and finishes the query
 * activity. The finish means back from login does not lead to the query page.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ServiceQueryLoginDialogListener implements View.OnClickListener {
	
	private final ServiceQueryActivity activity;

	ServiceQueryLoginDialogListener(ServiceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.dialog != null && activity.dialog.isShowing()){
			activity.dialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
