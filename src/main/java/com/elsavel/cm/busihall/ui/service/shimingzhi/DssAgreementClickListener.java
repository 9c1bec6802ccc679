/*
 * Click handler that forwards a tap to ServiceDSSWAgreementActivity's finishWithRedirect and does
 * nothing more.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

final class DssAgreementClickListener implements View.OnClickListener {
	final ServiceDSSWAgreementActivity activity;

	DssAgreementClickListener(final ServiceDSSWAgreementActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}  
}
