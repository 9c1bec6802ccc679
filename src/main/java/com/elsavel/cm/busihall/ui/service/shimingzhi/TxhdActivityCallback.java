/*
 * Error callback for ServiceDSSWTXHDActivity requests. On error it posts an empty message with
 * what 1 to the activity's handler and does nothing else.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 
 *通信号代activity请求时回调
 * 
 * 
 */
class TxhdActivityCallback implements ErrorCallback{

	private final ServiceDSSWTXHDActivity activity;
	TxhdActivityCallback(ServiceDSSWTXHDActivity activity){
		this.activity = activity;
	}
	@Override
	public void onError() {
		
		activity.handler.sendEmptyMessage(1);
	}

}
