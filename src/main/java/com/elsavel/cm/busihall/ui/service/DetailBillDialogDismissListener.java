/*
 * Dismisses ServiceFeeDetailBill's confirmDialog, which must already exist when this is clicked.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class DetailBillDialogDismissListener implements View.OnClickListener {
	final ServiceFeeDetailBill owner;
	
	DetailBillDialogDismissListener(ServiceFeeDetailBill owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.confirmDialog.dismiss();
	}
}
