/*
 * Handles a choice from the recharge history date dialog. Item 0 sets 90 days, item 1 sets 60 and
 * item 2 sets 30, while any other index does nothing. Each handled choice refreshes the screen,
 * clears the row layout and posts a RechargeRowLoader sized to the filtered records.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ServiceRechargeHistoryMonthListener implements OnClickListener {
	
	final ServiceRechargeHistory owner;
	


	ServiceRechargeHistoryMonthListener(ServiceRechargeHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.dayRange = 90;
			owner.onRefresh();
			// The views are removed first; the loader is posted, so it runs in a later pass of the
			// UI loop on an empty layout.
			owner.rootLayout.removeAllViews();
			owner.rootLayout.post(owner.new RechargeRowLoader(owner.filteredRecords.size()));
			
			break;
		case 1:
			owner.dayRange = 60;
			owner.onRefresh();
			owner.rootLayout.removeAllViews();
			owner.rootLayout.post(owner.new RechargeRowLoader(owner.filteredRecords.size()));
			break;
		case 2:
			owner.dayRange = 30;
			owner.onRefresh();
			owner.rootLayout.removeAllViews();
			owner.rootLayout.post(owner.new RechargeRowLoader(owner.filteredRecords.size()));
			break;
		}
	}

}
