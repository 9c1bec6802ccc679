/*
 * Moves from ServiceFeeBillScrollable to LoginActivityWithShortMessage, dismissing tipDialog first
 * if it is showing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ScrollableLoginRedirectListener implements View.OnClickListener {
	final ServiceFeeBillScrollable owner;
	
	ScrollableLoginRedirectListener(ServiceFeeBillScrollable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.tipDialog != null && owner.tipDialog.isShowing()) {
			owner.tipDialog.dismiss();
		}
		// The login screen is started and the owner finished on every click, whether or not a
		// dialog was open.
		Intent intent = new Intent();
		intent.setClass(owner, LoginActivityWithShortMessage.class);
		owner.startActivity(intent);
		owner.finish();
	}
}
