/*
 * Hands the click to the exchange activity's finishWithRedirect and holds nothing but a reference
 * to that activity.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

class ServicePackageExchangeClickListener implements View.OnClickListener {

	private final ServicePackageExchangeActivty activity;

	ServicePackageExchangeClickListener(ServicePackageExchangeActivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}

}
