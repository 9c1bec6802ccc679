/*
 * Click handler that calls dismissDialog on the owning ServiceDSSWBRYZActivity; no request is
 * started from this class.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

final class DssBryzSubmitListener implements View.OnClickListener {
	final ServiceDSSWBRYZActivity activity;

	DssBryzSubmitListener(final ServiceDSSWBRYZActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}  
}
