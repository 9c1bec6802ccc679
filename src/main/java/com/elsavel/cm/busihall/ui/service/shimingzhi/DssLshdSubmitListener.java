/*
 * Click handler that only calls dismissDialog on the owning ServiceDSSWLSHDActivity; nothing is
 * submitted from this class.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

final class DssLshdSubmitListener implements View.OnClickListener {
	final ServiceDSSWLSHDActivity activity;

	DssLshdSubmitListener(final ServiceDSSWLSHDActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}    
}
