/*
 * When clicked, posts empty message 10002 to the business type screen's UI handler, which does the
 * actual work.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServiceTypeBusinessEmptyClick implements OnClickListener {
	
	final ServiceTypeBusiness owner;
	


	ServiceTypeBusinessEmptyClick(ServiceTypeBusiness owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.uiHandler.sendEmptyMessage(10002);
	}

}
