/*
 * Login-button handler for ServiceDSSWTXHDActivity. It dismisses messageDialog when showing, opens
 * LoginActivityWithShortMessage, then finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 
 * 
 *通信号代登录按钮监听器
 * 
 * 
 */
class TxhdLoginClickListener implements View.OnClickListener{

	private final ServiceDSSWTXHDActivity activity;
	TxhdLoginClickListener(ServiceDSSWTXHDActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		// 在登录DIALOG时应该把已有的DIALOG取消
		if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
			activity.messageDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(activity,
				LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		// Finishing after starting login takes this screen off the back stack, so pressing back
		// from login does not come here again.
		activity.finish();
	}
}
