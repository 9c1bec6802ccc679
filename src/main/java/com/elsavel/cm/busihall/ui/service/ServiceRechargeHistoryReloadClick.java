/*
 * Closes the owner's current dialog first, then leaves the recharge history screen through
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServiceRechargeHistoryReloadClick implements OnClickListener {
	
	final ServiceRechargeHistory owner;
	


	ServiceRechargeHistoryReloadClick(ServiceRechargeHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.dismissDialog();
		owner.finishWithRedirect();
	}

}
