/*
 * Click handler that forwards a tap to ServiceDSSWLSHDActivity's finishWithRedirect and does
 * nothing more.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

final class DssLshdClickListener implements View.OnClickListener {
	final ServiceDSSWLSHDActivity activity;

	DssLshdClickListener(final ServiceDSSWLSHDActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}
}
