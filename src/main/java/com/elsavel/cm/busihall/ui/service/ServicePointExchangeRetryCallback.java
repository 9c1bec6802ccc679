/*
 * Error callback that posts empty message 1 to the exchange screen's static handler, the code the
 * SMS reply posts for a failed request.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ServicePointExchangeRetryCallback implements ErrorCallback {
	
	final ServicePointExchangeTrendPWD owner;
	


	ServicePointExchangeRetryCallback(ServicePointExchangeTrendPWD owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onError() {
		ServicePointExchangeTrendPWD.handler.sendEmptyMessage(1);
	}

}
