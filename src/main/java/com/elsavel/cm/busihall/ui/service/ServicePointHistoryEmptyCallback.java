/*
 * Error callback that posts empty message 1 to the points history handler, the same code its reply
 * callback posts on a failed request.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 公用错误回调
 * 
 *
 *
 */
class ServicePointHistoryEmptyCallback implements ErrorCallback {
	
	final ServicePointHistory owner;
	


	ServicePointHistoryEmptyCallback(ServicePointHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onError() {
		owner.handler.sendEmptyMessage(1);
	}

}
