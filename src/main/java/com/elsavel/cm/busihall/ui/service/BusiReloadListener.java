/*
 * Click handler that shows the action's loading indicator first and then asks the action to
 * request the service info again.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class BusiReloadListener implements View.OnClickListener {

	final ServiceBusiAction action;

	BusiReloadListener(ServiceBusiAction action) {
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		action.showRandomLoading();
		action.requestServiceInfo();
	}
}
