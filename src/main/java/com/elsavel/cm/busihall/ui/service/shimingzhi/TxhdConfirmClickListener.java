/*
 * Confirm-button handler for the ServiceDSSWTXHDActivity dialog. It calls dismissDialog first and
 * then finishWithRedirect, so the dialog is closed before the activity leaves.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

/**
 * 
 *通信号代dialog 确认按钮监听器
 * 
 * 
 */
class TxhdConfirmClickListener implements View.OnClickListener{

	private final ServiceDSSWTXHDActivity activity;
	TxhdConfirmClickListener(ServiceDSSWTXHDActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		activity.dismissDialog();
		activity.finishWithRedirect();
	}

}
