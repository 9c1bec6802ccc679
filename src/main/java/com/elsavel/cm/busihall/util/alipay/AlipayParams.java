/*
 * Runs an Alipay payment on a new background thread and hands the result string back to the
 * caller's handler as a message tagged RQF_PAY. One eagerly created instance is shared through
 * getInstance.
 */
package com.elsavel.cm.busihall.util.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.elsavel.cm.busihall.manager.RIHandlerManager;

/**
 * 支付宝类，单例模式
 */
public class AlipayParams {

	public static final int RQF_PAY = 4357; // 支付结果回调

	private AlipayParams() {
	}

	private static AlipayParams alipayParams = new AlipayParams();

	public static AlipayParams getInstance() {
		return alipayParams;
	}

	public void click(final Context context,
			final RIHandlerManager.RIHandler rHandler, final String info) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// The context must be an Activity, because PayTask is built from it; otherwise the
				// cast fails on the worker thread.
				PayTask alipay = new PayTask((Activity) context);
				String result = alipay.pay(info);

				// Posting through the handler moves the result off the worker thread.
				Message msg = rHandler.obtainMessage();
				msg.what = RQF_PAY;
				msg.obj = result;
				rHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
