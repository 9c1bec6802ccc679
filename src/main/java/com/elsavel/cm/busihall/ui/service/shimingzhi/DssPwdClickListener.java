/*
 * Click handler that forwards a tap to ServiceDSSWPwdActivity's finishWithRedirect and does
 * nothing else.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

final class DssPwdClickListener implements View.OnClickListener {
	final ServiceDSSWPwdActivity activity;

	DssPwdClickListener(final ServiceDSSWPwdActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}    
}
