/*
 * Back-button handler that ignores the clicked view and calls finishWithRedirect on the owning
 * ServiceDSSWYHKRZFSActivity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

/**
 * 
 *银行卡认证方式返回监听器
 * 
 * 
 */
class YhkrzfsBackClickListener implements View.OnClickListener{

	private final ServiceDSSWYHKRZFSActivity activity;
	YhkrzfsBackClickListener(ServiceDSSWYHKRZFSActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		activity.finishWithRedirect();
	}
}
