/*
 * Click handler that closes the owning ServiceBusiAction's dialog through its dismissDialog method
 * and keeps no state of its own.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class BusiCancelListener implements View.OnClickListener {

	final ServiceBusiAction action;

	BusiCancelListener(ServiceBusiAction action) {
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		action.dismissDialog();
	}
}
