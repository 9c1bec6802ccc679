/*
 * Retry-button handler for the ServiceDSSWPwdActivity dialog. It only calls the activity's
 * dismissDialog and, unlike the close listener, does not finish the activity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

/**
 * 
 *实名制门限验证activity dialog 重试按钮监听器
 * 
 * 
 */
class PwdRetryClickListener implements View.OnClickListener{

	private final ServiceDSSWPwdActivity activity;
	PwdRetryClickListener(ServiceDSSWPwdActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		activity.dismissDialog();
	}
}
