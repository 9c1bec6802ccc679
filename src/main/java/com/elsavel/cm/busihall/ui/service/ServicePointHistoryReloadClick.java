/*
 * Click handler that only calls the owner's onRefresh; it does not change the filter mode or send
 * a request itself.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServicePointHistoryReloadClick implements OnClickListener {
	
	final ServicePointHistory owner;
	


	ServicePointHistoryReloadClick(ServicePointHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.onRefresh();
	}

}
