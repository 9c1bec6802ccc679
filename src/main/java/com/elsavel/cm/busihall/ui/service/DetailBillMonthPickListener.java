/*
 * Performs the same navigation as the ordinary row branch of DetailBillItemClickListener, but for
 * a position fixed when the listener is built. It then dismisses the owner's confirmDialog.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;

class DetailBillMonthPickListener implements View.OnClickListener {
	final ServiceFeeDetailBill owner;
	private final int position;
	
	DetailBillMonthPickListener(ServiceFeeDetailBill owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Dates are read from the text views at click time, not when the listener was created.
		ServiceFeeDetailBill.startDate = owner.startTimeText.getText().toString().trim();
		ServiceFeeDetailBill.endDate = owner.endTimeText.getText().toString().trim();
		ServiceFeeDetailBill.selectedIndex = position;
		
		FloorNavigator.startActivityByClassName(owner, null, ServiceFeeDetailBillInside.CLASS_NAME);
		owner.dateAdapter.select(position);
		owner.dateAdapter.notifyDataSetChanged();
		owner.confirmDialog.dismiss();
	}
}
