/*
 * Click handler whose only work is ending the points history screen through the owner's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class ServicePointHistoryRefreshClick implements OnClickListener {
	
	final ServicePointHistory owner;
	


	ServicePointHistoryRefreshClick(ServicePointHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}

}
