/*
 * Close-button handler for ServiceDSSWTXHDActivity.messageDialog.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

/**
 * 
 *通信号代dialog 关闭按钮监听
 * 
 * 
 */
class TxhdDialogCloseListener implements View.OnClickListener{

	private final ServiceDSSWTXHDActivity activity;
	TxhdDialogCloseListener(ServiceDSSWTXHDActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		// The activity finishes only when messageDialog exists and is showing. A click while it is
		// null or hidden does nothing at all.
		if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
			activity.messageDialog.dismiss();
			activity.finish();
		}
	}

}
