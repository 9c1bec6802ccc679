/*
 * Click handler that only ends the recharge history screen through the owner's finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServiceRechargeHistoryRefreshClick implements OnClickListener {
	
	final ServiceRechargeHistory owner;
	


	ServiceRechargeHistoryRefreshClick(ServiceRechargeHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}

}
