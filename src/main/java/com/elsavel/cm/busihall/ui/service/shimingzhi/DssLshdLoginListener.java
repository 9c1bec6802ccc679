/*
 * Click handler that leaves ServiceDSSWLSHDActivity for LoginActivityWithShortMessage.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

final class DssLshdLoginListener implements View.OnClickListener {
	final ServiceDSSWLSHDActivity activity;

	DssLshdLoginListener(final ServiceDSSWLSHDActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// A missing or hidden dialog is skipped, and navigation to login happens regardless.
		if (activity.dialog != null) {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
		} 
		 
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		// Finishing removes this screen from the back stack, so returning from login does not land
		// here.
		activity.finish();
	}   
}
