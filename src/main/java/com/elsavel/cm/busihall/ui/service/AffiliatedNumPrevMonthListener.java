/*
 * Moves the owner one month back and queries that month's bill for owner.phoneNum.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class AffiliatedNumPrevMonthListener implements View.OnClickListener {
	final ServiceFeeBillForAffiliatedNum owner;
	
	AffiliatedNumPrevMonthListener(ServiceFeeBillForAffiliatedNum owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// monthList must already be set and the decremented index must not go below zero, or the
		// lookup throws.
		owner.monthIndex--;
		owner.queryBill(owner.monthList[owner.monthIndex], owner.phoneNum);
	}
}
