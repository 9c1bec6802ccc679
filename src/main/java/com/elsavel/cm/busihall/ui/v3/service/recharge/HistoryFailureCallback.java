/*
 * Reports a failed recharge-history request by sending empty message 1, which the page shows as a
 * generic no-data toast.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class HistoryFailureCallback implements ErrorCallback {

	final PhoneRechargePage page;

	HistoryFailureCallback(PhoneRechargePage phoneRechargePage) {
		page = phoneRechargePage;
	}

	@Override
	public void onError() {
		page.messageHandler.sendEmptyMessage(1);
	}
}
