/*
 * Closes the recharging screen's tip dialog and then the screen; if the dialog is null or not
 * showing, the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭对话框点击
 * 
 *
 *
 */
class ServiceRechargingDismissClick implements OnClickListener {
	
	final ServiceRechargeing owner;
	


	ServiceRechargingDismissClick(ServiceRechargeing owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		if (owner.tipDialog != null && owner.tipDialog.isShowing()) {
			owner.tipDialog.dismiss();
			owner.finish();
		}
		
	}

}
