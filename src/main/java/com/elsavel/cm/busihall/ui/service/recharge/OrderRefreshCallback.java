/*
 * Reports any request error to the order screen by posting an empty 1021 message on its handler.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class OrderRefreshCallback implements ErrorCallback {
	final RechargeOrder order;

	OrderRefreshCallback(RechargeOrder order) {
		this.order = order;
	}

	@Override
	public void onError() {
		this.order.handler.sendEmptyMessage(1021);
	}
}
