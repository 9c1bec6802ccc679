/*
 * Error callback for ServiceFeeBillForAffiliatedNum that shows a network-error toast through the
 * owner's app, then dismisses the owner's loading indicator.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class AffiliatedNumRetryCallback implements ErrorCallback {
	final ServiceFeeBillForAffiliatedNum owner;
	
	AffiliatedNumRetryCallback(ServiceFeeBillForAffiliatedNum owner) {
		this.owner = owner;
	}
	
	@Override
	public void onError() {
		MessageUtil.showToast(owner.app,"网络异常!", 2);
		owner.dismissLoading();
	}
}
