package com.elsavel.cm.busihall.util.payment;

import com.elsavel.cm.busihall.ui.service.recharge.RechargePaymentView;

/**
 * 支付宝结果，支付成功时回调 callback（如打开充值结果页）
 */
public class PayResult extends com.elsavel.cm.busihall.util.alipay.PayResult {

	public RechargePaymentView.PayResultListener callback;

	public PayResult(String rawResult) {
		super(rawResult);
	}

	@Override
	public String getResultMessage() {
		if ("9000".equals(resultStatus) && callback != null) {
			callback.onDone();
		}
		return super.getResultMessage();
	}
}
