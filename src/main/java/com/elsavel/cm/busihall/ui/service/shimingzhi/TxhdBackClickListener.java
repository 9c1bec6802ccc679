/*
 * Back-button handler that, whatever view was clicked, calls finishWithRedirect on the owning
 * ServiceDSSWTXHDActivity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

/**
 * 
 *通信号代返回按钮监听器
 * 
 * 
 */
class TxhdBackClickListener implements View.OnClickListener {

	private final ServiceDSSWTXHDActivity activity;
	TxhdBackClickListener(ServiceDSSWTXHDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finishWithRedirect();
	}
}
