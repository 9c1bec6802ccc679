package com.elsavel.cm.busihall.ui.service.shimingzhi;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * On error, posts message 1 to the handler. Unparsable replies use the same code.
 */
final class DssAgreementRetryListener implements ErrorCallback {
	final ServiceDSSWAgreementActivity activity;

	DssAgreementRetryListener(final ServiceDSSWAgreementActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}

}
