/*
 * Click handler that leaves ServiceDSSWAgreementActivity for LoginActivityWithShortMessage.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

final class DssAgreementLoginListener implements View.OnClickListener {
	final ServiceDSSWAgreementActivity activity;

	DssAgreementLoginListener(final ServiceDSSWAgreementActivity activity) {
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
		// Finishing drops this screen from the back stack, so returning from login skips it.
		activity.finish();
	}  
}
