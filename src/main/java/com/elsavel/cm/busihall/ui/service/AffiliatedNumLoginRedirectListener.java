/*
 * Leaves ServiceFeeBillForAffiliatedNum for LoginActivityWithShortMessage, dismissing the warning
 * dialog first if it is showing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class AffiliatedNumLoginRedirectListener implements View.OnClickListener {
	final ServiceFeeBillForAffiliatedNum owner;
	
	AffiliatedNumLoginRedirectListener(ServiceFeeBillForAffiliatedNum owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.warningDialog != null && owner.warningDialog.isShowing()) {
			owner.warningDialog.dismiss();
		}
		// Unlike the close listener, this starts the login screen and finishes the owner even when
		// no dialog is showing.
		Intent intent = new Intent();
		intent.setClass(owner, LoginActivityWithShortMessage.class);
		owner.startActivity(intent);
		owner.finish();
	}
}
