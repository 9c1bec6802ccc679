package com.elsavel.cm.busihall.util.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调起支付宝客户端支付：在后台线程执行 PayTask.pay，把原始结果串以 RQF_PAY 发回 handler
 */
public class PaymentLauncher {

	public static final int RQF_PAY = 4357;

	private static final PaymentLauncher instance = new PaymentLauncher();

	private PaymentLauncher() {
	}

	public static PaymentLauncher getInstance() {
		return instance;
	}

	public void launch(final Context context, final Handler handler, final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask((Activity) context).pay(orderInfo);
				Message msg = handler.obtainMessage(RQF_PAY, result);
				handler.sendMessage(msg);
			}
		}).start();
	}
}
