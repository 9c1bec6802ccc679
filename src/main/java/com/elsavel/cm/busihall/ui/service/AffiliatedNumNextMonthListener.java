/*
 * Moves the owner one month forward and queries that month's bill for owner.phoneNum.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class AffiliatedNumNextMonthListener implements View.OnClickListener {
	final ServiceFeeBillForAffiliatedNum owner;
	
	AffiliatedNumNextMonthListener(ServiceFeeBillForAffiliatedNum owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// monthList must already be set and the incremented index must lie within it, or the
		// lookup throws.
		owner.monthIndex++;
		owner.queryBill(owner.monthList[owner.monthIndex], owner.phoneNum);
	}
}
