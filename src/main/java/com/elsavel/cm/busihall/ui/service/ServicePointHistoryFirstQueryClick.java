/*
 * Sets filter mode 1, requests history for the current query screen with 1000 and "1", then
 * refreshes. The second query click differs only by passing "2".
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServicePointHistoryFirstQueryClick implements OnClickListener {
	
	final ServicePointHistory owner;
	


	ServicePointHistoryFirstQueryClick(ServicePointHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.filterMode = 1;
		owner.requestHistory(owner.queryScreen, 1000, "1");
		owner.onRefresh();
	}

}
