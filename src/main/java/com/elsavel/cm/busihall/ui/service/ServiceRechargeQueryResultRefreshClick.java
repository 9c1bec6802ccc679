/*
 * Click handler that only ends the recharge query result screen through the owner's
 * finishWithRedirect, with no other work.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServiceRechargeQueryResultRefreshClick implements OnClickListener {
	
	final ServiceRechargeQueryResult owner;
	


	ServiceRechargeQueryResultRefreshClick(ServiceRechargeQueryResult owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}

}
