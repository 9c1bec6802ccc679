/*
 * Turns a payment submission result into one message on the handler of the ConfirmPaying instance
 * reached through the listener's outer field. The keys are tested in a fixed order: orderInfo,
 * then url, then payCode, and the first one present decides the message. A result with none of
 * these keys sends empty message 0, and any error sends 0x1 with its text. The url branch replaces
 * outer.rechargeBean before posting, so the handler of 0x1102 can read the result code and the
 * advert fields from it.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;

import org.json.JSONObject;

/**
 * Encapsulates the logic of the payment submission result(支付提交结果回调类)
 */
class PayingCallback implements RechargeDispatcher.ResultCallback {
	final ConfirmPaying.PayChoiceListener owner;

	PayingCallback(ConfirmPaying.PayChoiceListener _listener) {
		this.owner = _listener;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		if (jsonObject.has("orderInfo")) {
			Message message = owner.outer.handler.obtainMessage();
			message.what = 0x102;
			message.obj = jsonObject.optString("orderInfo");
			owner.outer.handler.sendMessage(message);
		} else if (jsonObject.has("url")) {
			owner.outer.rechargeBean = new RechargeAdInfo();
			JSONObject advertise = jsonObject.optJSONObject("ad");
			String url = jsonObject.optString("url");
			owner.outer.rechargeBean.resultCode = jsonObject.optString("code");
			Message message = owner.outer.handler.obtainMessage();
			// Advert fields are copied only when ad is present and is a JSON object. In any other
			// case the new bean holds only resultCode.
			if (jsonObject.has("ad") && advertise != null) {
				owner.outer.rechargeBean.adCode = advertise.optString("adCode");
				owner.outer.rechargeBean.categoryCode = advertise
						.optString("categoryCode");
				owner.outer.rechargeBean.code = advertise.optString("code");
				owner.outer.rechargeBean.icon = advertise.optString("icon");
				owner.outer.rechargeBean.iosLink = advertise
						.optString("iosLink");
				owner.outer.rechargeBean.linkedType = advertise
						.optString("linkedType");
				owner.outer.rechargeBean.status = advertise
						.optString("status");
				owner.outer.rechargeBean.text = advertise
						.optString("text");
				owner.outer.rechargeBean.title = advertise
						.optString("title");
			}
			message.obj = url;
			message.what = 0x1102;
			owner.outer.handler.sendMessage(message);
		}
		else if (jsonObject.has("payCode")) {
			// optInt reads a missing result as 0, so a payCode without a result is treated as
			// success and sent as 0x123. Any other value sends errMsg as 0x124.
			if (jsonObject.optInt("result") == 0) {
				String payCode = jsonObject.optString("payCode");
				Message message = owner.outer.handler.obtainMessage();
				message.what = 0x123;
				message.obj = payCode;
				owner.outer.handler.sendMessage(message);
			} else {
				Message message = owner.outer.handler.obtainMessage();
				message.what = 0x124;
				message.obj = jsonObject.optString("errMsg");
				owner.outer.handler.sendMessage(message);
			}
		} else {
			owner.outer.handler.sendEmptyMessage(0x0);
		}
	}

	@Override
	public void onError(String errorMessage) {
		Message message = owner.outer.handler.obtainMessage();
		message.what = 0x1;
		message.obj = errorMessage;
		owner.outer.handler.sendMessage(message);
	}
}
