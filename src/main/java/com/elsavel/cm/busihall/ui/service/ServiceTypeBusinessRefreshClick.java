/*
 * Click handler that only ends the business type screen through the owner's finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServiceTypeBusinessRefreshClick implements OnClickListener {
	
	final ServiceTypeBusiness owner;
	


	ServiceTypeBusinessRefreshClick(ServiceTypeBusiness owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}

}
