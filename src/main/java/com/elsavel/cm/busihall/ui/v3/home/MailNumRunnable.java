/*
 * Runnable, posted by RequestCallback.onLoaded, that POSTs the activity's request body to the
 * getMailNum URL and routes the reply to the activity's mailNumCallback.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.sh.cm.busihall.R;

class MailNumRunnable implements Runnable{
	
	final RequestCallback callback;
	
	private final RequestHelper requestHelper;
	
	MailNumRunnable(RequestCallback callback, RequestHelper requestHelper){
		this.callback = callback;
		this.requestHelper = requestHelper;
	}
	
	@Override
	public void run() {
		requestHelper.post(callback.activity.resources.getString(R.string.getMailNum), 
				callback.activity.buildRequestBody(), callback.activity.mailNumCallback);		
	}
}
