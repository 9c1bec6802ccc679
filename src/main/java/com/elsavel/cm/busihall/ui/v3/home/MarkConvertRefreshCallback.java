/*
 * Error callback for the exchange screen that posts empty message 1 to the activity's own handler
 * field.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class MarkConvertRefreshCallback implements ErrorCallback {final SerivceMarkConvert20170608Activity activity;
	MarkConvertRefreshCallback(SerivceMarkConvert20170608Activity activity){this.activity=activity;}


	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}
}
