/*
 * Reports a failure to the points exchange screen by posting empty message 144 to its static
 * handler, the code the password reply also uses on failure.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 公用错误回调
 * 
 *
 *
 */
class ServicePointExchangeErrorCallback implements ErrorCallback {
	
	final ServicePointExchangeTrendPWD owner;
	


	ServicePointExchangeErrorCallback(ServicePointExchangeTrendPWD owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onError() {
		ServicePointExchangeTrendPWD.handler.sendEmptyMessage(144);
	}

}
