/*
 * Dismisses the recharging screen's dialog and leaves the screen open, unlike the dismiss click,
 * which also finishes the screen.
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
class ServiceRechargingReloadClick implements OnClickListener {
	
	final ServiceRechargeing owner;
	


	ServiceRechargingReloadClick(ServiceRechargeing owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		owner.dismissDialog();
	}

}
