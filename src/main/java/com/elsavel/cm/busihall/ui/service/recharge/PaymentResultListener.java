/*
 * Turns the recharge-with-gifts response into message 301 with a RechargeAdInfo, or message 1 with
 * the error text, on the fragment's pageHandler. One Message is obtained at construction and
 * filled by whichever callback runs.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Message;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;

import org.json.JSONObject;

class PaymentResultListener implements RechargeDispatcher.ResultCallback {

	final RechargeFragment fragment;
	Message message;

	PaymentResultListener(RechargeFragment rechargeFragment) {
		fragment = rechargeFragment;
		message = rechargeFragment.pageHandler.obtainMessage();
	}

	@Override
	public void onSuccess(JSONObject resultobj) {
		RechargeAdInfo adInfo = new RechargeAdInfo();

		// Field names differ from the keys; RechargeFragment case 301 reads adCode as easyPay,
		// categoryCode as aliPayClient, code as aliPayWap and icon as bank_pay.
		adInfo.adCode = resultobj.optString("easy_pay");
		adInfo.icon = resultobj.optString("bank_pay");
		adInfo.code = resultobj.optString("ali_wap_pay");
		adInfo.categoryCode = resultobj.optString("ali_clt_pay");
		message.what = 301;
		message.obj = adInfo;
		fragment.pageHandler.sendMessage(message);

	}

	@Override
	public void onError(String msg) {
		message.what = 1;
		message.obj = msg;
		fragment.pageHandler.sendMessage(message);
	}

}
