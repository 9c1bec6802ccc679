/*
 * Error callback for the simpler exchange screen that posts empty message 1 to that activity's
 * callbackHandler.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class SimpleMarkConvertCallback implements ErrorCallback {
	final SerivceMarkConvertActivity activity;
	
	SimpleMarkConvertCallback(SerivceMarkConvertActivity activity){this.activity=activity;}
	
	@Override
	public void onError() {
		activity.callbackHandler.sendEmptyMessage(1);
	}
}
