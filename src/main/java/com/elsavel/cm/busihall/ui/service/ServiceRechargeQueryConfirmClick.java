/*
 * Opens the recharge query result screen by its TAG through FloorNavigator, passing null as the
 * second argument.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.util.FloorNavigator;

class ServiceRechargeQueryConfirmClick implements OnClickListener {
	
	final ServiceRechargeQuery owner;
	


	ServiceRechargeQueryConfirmClick(ServiceRechargeQuery owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		FloorNavigator.startActivityByClassName(owner, null, ServiceRechargeQueryResult.TAG);
	}

}
