/*
 * Click handler that only calls the action's dismissOptionDialog. It issues no request of its own.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class BusiRefreshListener implements View.OnClickListener {

	final ServiceBusiAction action;

	BusiRefreshListener(ServiceBusiAction action) {
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		action.dismissOptionDialog();
	}
}
