/*
 * Sets the order screen's quick-pay label from the bind status: 1 and 2 each get their own label,
 * and any other value, including 0, gets the not-bound label.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

class QuickPayTextUpdater implements Runnable {
	final OrderBindStatusCallback callback;

	QuickPayTextUpdater(OrderBindStatusCallback callback) {
		this.callback = callback;
	}

	public void run() {
		if (this.callback.order.bindStatus.bindStatus == 1)
			this.callback.order.easyPayText.setText("快捷支付（已绑定）");
		else if (this.callback.order.bindStatus.bindStatus == 2)
			this.callback.order.easyPayText.setText("快捷支付（主号已开通）");
		else
			this.callback.order.easyPayText.setText("快捷支付（未绑定）");
	}
}
