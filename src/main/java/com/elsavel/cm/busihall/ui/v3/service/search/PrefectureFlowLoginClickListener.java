/*
 * Sends the user from the flow page to the SMS login page. Any showing dialog is closed first, and
 * the flow activity is finished afterwards.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class PrefectureFlowLoginClickListener implements View.OnClickListener {

	private final ServicePrefectureFlowActivity activity;
	
	PrefectureFlowLoginClickListener(ServicePrefectureFlowActivity activity) {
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
		// Finishing after startActivity takes the flow page off the back stack, so pressing back
		// on the login page does not return to it.
		activity.finish();
	}


}
