/*
 * Click handler that passes a tap straight to ServiceDSSWBRYZActivity's finishWithRedirect, with
 * no other work.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

final class DssBryzClickListener implements View.OnClickListener {
	final ServiceDSSWBRYZActivity activity;

	DssBryzClickListener(final ServiceDSSWBRYZActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}  
}
