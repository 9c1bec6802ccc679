/*
 * Click handler that ignores which view was clicked and calls finishWithRedirect on the owning
 * ServiceDSSWActivity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

/**
 * 
 *实名制返回按钮监听器
 * 
 * 
 */
class DsswBackClickListener implements View.OnClickListener {

	private final ServiceDSSWActivity activity;
	DsswBackClickListener(ServiceDSSWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finishWithRedirect();
	}
}
