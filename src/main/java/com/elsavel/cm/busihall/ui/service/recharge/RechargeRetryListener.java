/*
 * Error hook for the number-check request: it sends empty message 1, which carries no text, to the
 * fragment's handler.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class RechargeRetryListener implements ErrorCallback {

	final RechargeFragment owner;

	RechargeRetryListener(RechargeFragment rechargeFragment) {
		owner = rechargeFragment;
	}

	@Override
	public void onError() {
		owner.handler.sendEmptyMessage(1);
	}
}
