/*
 * Button handler for the empty-password error dialog. It reaches the recharging screen through the
 * submit click's owner and dismisses that screen's dialog.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 错误对话框点击
 * 
 *
 *
 */
class ServiceRechargingErrorDialogClick implements OnClickListener {
	
	final ServiceRechargingSubmitClick owner;
	


	ServiceRechargingErrorDialogClick(ServiceRechargingSubmitClick owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.owner.dismissDialog();
	}

}
