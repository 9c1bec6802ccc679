/*
 * Error callback for ServiceDSSWPwdActivity requests. On error it only hides that activity's
 * loading indicator and posts no handler message.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 
 * 实名制门限验证activity请求时回调
 * 
 * 
 */
class PwdActivityCallback implements ErrorCallback{

	private final ServiceDSSWPwdActivity activity;
	PwdActivityCallback(ServiceDSSWPwdActivity activity){
		this.activity = activity;
	}
	@Override
	public void onError() {
		
		activity.dismissLoading();
	}
}
