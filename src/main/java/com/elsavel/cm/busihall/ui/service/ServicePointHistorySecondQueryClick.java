/*
 * Sets filter mode 1, requests history with 1000 and "2", then refreshes; it matches the first
 * query click except for this argument.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServicePointHistorySecondQueryClick implements OnClickListener {
	
	final ServicePointHistory owner;
	


	ServicePointHistorySecondQueryClick(ServicePointHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.filterMode = 1;
		owner.requestHistory(owner.queryScreen, 1000, "2");
		owner.onRefresh();
	}

}
