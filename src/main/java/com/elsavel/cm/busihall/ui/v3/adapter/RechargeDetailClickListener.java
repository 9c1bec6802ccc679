/*
 * Opens the linked activity of a recharge item through FloorNavigator, using the adapter's
 * context, when that item's detail text is clicked.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.recharge.ActivityItem;
import com.elsavel.cm.busihall.util.FloorNavigator;

class RechargeDetailClickListener implements View.OnClickListener {
	RechargeDetailClickListener(RechargeActivityAdapter rechargeadapter,
			ActivityItem rechargeItem) {
		adapter = rechargeadapter;
		this.rechargeItem = rechargeItem;
	}

	/**
	 * The adapter is held for its context. The item is fixed when the listener is built, which is
	 * why each bind makes a new listener for its own row.
	 */
	final RechargeActivityAdapter adapter;
	private final ActivityItem rechargeItem;

	@Override
	public void onClick(View arg0) {
		// Only attached when rcgAct is non-null, so rcgAct is not null here.
		FloorNavigator.launchFloorItem(adapter.context,
				rechargeItem.rcgAct);
	}

}
