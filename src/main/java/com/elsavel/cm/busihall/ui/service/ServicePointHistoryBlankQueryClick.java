/*
 * Sets filter mode 1, refreshes, then requests history for the current query screen with 1000 and
 * an empty string. The first and second query clicks make these two calls in the opposite order.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServicePointHistoryBlankQueryClick implements OnClickListener {
	
	final ServicePointHistory owner;
	


	ServicePointHistoryBlankQueryClick(ServicePointHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.filterMode = 1;
		owner.onRefresh();
		owner.requestHistory(owner.queryScreen, 1000, "");
	}

}
