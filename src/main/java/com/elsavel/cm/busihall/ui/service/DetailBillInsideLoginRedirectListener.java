/*
 * Leaves ServiceFeeDetailBillInside for LoginActivityWithShortMessage, dismissing the owner's
 * dialog first if it is showing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class DetailBillInsideLoginRedirectListener implements View.OnClickListener {
	final ServiceFeeDetailBillInside owner;
	
	DetailBillInsideLoginRedirectListener(ServiceFeeDetailBillInside owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		
		// The login screen is started and the owner finished on every click, whether or not a
		// dialog was open.
		Intent intent = new Intent();
		intent.setClass(owner, LoginActivityWithShortMessage.class);
		owner.startActivity(intent);
		owner.finish();
	}
}
