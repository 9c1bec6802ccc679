package com.elsavel.cm.busihall.util.alipay;

import com.elsavel.cm.busihall.ui.service.recharge.RechargePayMode;

/**
 * 支付宝结果串的旧版解析：成功时回调 paySuccess
 */
public class Result {

	public RechargePayMode.AlipaySuccessCallBack paySuccess;

	private final PayResult payResult;

	public Result(String rawResult) {
		payResult = new PayResult(rawResult);
	}

	public String getResult() {
		String message = payResult.getResultMessage();
		if ("9000".equals(payResult.resultStatus) && paySuccess != null) {
			paySuccess.paySuccess();
		}
		return message;
	}
}
