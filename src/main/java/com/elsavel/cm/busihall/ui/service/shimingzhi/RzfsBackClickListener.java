/*
 * Back-button handler that ignores the clicked view and calls finishWithRedirect on the owning
 * ServiceDSSWRZFSActivity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

/**
 * 
 *实名制认证方式返回监听器
 * 
 * 
 */
class RzfsBackClickListener implements View.OnClickListener{

	private final ServiceDSSWRZFSActivity activity;
	RzfsBackClickListener(ServiceDSSWRZFSActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		activity.finishWithRedirect();
	}

}
