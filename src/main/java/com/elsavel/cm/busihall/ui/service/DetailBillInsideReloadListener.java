/*
 * Click handler that calls the owner's dismissDialog and then finishWithRedirect, in that order.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class DetailBillInsideReloadListener implements View.OnClickListener {
	final ServiceFeeDetailBillInside owner;
	
	DetailBillInsideReloadListener(ServiceFeeDetailBillInside owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismissDialog();
		owner.finishWithRedirect();
	}
}
