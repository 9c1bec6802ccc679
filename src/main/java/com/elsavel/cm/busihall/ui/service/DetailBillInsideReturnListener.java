/*
 * Return-button handler for ServiceFeeDetailBillInside; its only action is the owner's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class DetailBillInsideReturnListener implements View.OnClickListener {
	final ServiceFeeDetailBillInside owner;
	
	DetailBillInsideReturnListener(ServiceFeeDetailBillInside owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}
}
