/*
 * Hands both outcomes of user-info loading to the static main handler as runnables, so their work
 * runs on that handler's thread. A successful load posts MailNumRunnable, and an error posts
 * ShowErrorRunnable with the message.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.request.UserInfoLoader.UserInfoListener;

class RequestCallback implements UserInfoListener{
	
	final AccountSwitchActivityReturnable activity;
	
	private final RequestHelper requestHelper;
	
	RequestCallback(AccountSwitchActivityReturnable activity, RequestHelper requestHelper){
		this.activity = activity;
		this.requestHelper = requestHelper;
		
	}
	
	@Override
	public void onLoaded() {
		AccountSwitchActivityReturnable.mainHandler.post(new MailNumRunnable(this, requestHelper));
		
	}

	@Override
	public void onError(final String msg) {
		AccountSwitchActivityReturnable.mainHandler.post(new ShowErrorRunnable(this, msg));
		
	}
}
