/*
 * Click handler that opens the charge-detail home screen from ServiceFeeBillScrollable by passing
 * ChargeDetailHome.TAG to FloorNavigator, with the owner as the first argument.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.util.FloorNavigator;

class ScrollableChargeDetailListener implements View.OnClickListener {
	final ServiceFeeBillScrollable owner;
	
	ScrollableChargeDetailListener(ServiceFeeBillScrollable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		FloorNavigator.startActivityByClassName(owner, null, ChargeDetailHome.TAG);
	}
}
