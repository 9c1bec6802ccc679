/*
 * Click handler that only ends the recharge query screen through the owner's finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServiceRechargeQueryRefreshClick implements OnClickListener {
	
	final ServiceRechargeQuery owner;
	


	ServiceRechargeQueryRefreshClick(ServiceRechargeQuery owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}

}
