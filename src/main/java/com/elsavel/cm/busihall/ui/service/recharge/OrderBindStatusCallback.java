/*
 * Applies the same bind-status parsing as the success screen, but to the order screen. It fills a
 * new BindStatus and sets planType and bankBound, then posts a QuickPayTextUpdater and saves the
 * status; errors become message 1 on the order's handler.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;

import org.json.JSONObject;

class OrderBindStatusCallback implements RechargeDispatcher.ResultCallback {

	final RechargeOrder order;

	OrderBindStatusCallback(RechargeOrder order) {
		this.order = order;
	}

	@Override
	public void onSuccess(JSONObject data) {

		// Replaced on every reply; with no bindStatus key, the new object's status fields are
		// never assigned.
		this.order.bindStatus = new BindStatus();
		if (data.has("bindStatus")) {
			JSONObject bindStatus = data.optJSONObject("bindStatus");
			// 绑定状态 0：未绑定
			if (bindStatus.optInt("bindSatus") == 0) {
				this.order.bindStatus.bindStatus = 0;
			} else {

				this.order.bindStatus.bindStatus = bindStatus.optInt("bindSatus");
				this.order.bindStatus.bindCode = bindStatus.optInt("bankCode");
				this.order.bindStatus.externCode = bindStatus.optInt("externCode");
				this.order.bindStatus.cardType = bindStatus.optInt("cardType");// 银行卡类型
				this.order.bindStatus.bankName = bindStatus.optString("bankName");// 银行名称
				this.order.bindStatus.platform = bindStatus.optInt("plantForm");
				this.order.bindStatus.bankCardNo = bindStatus.optString("bankCard");// 获取银行卡号
				this.order.bindStatus.bankCardHolder = bindStatus.optString("plantCode");
			}
		}

		this.order.bindStatus.message = data.optString("nCurPlanType");
		this.order.planType = data.optString("nCurPlanType");
		// Only status 1 counts as bound, even though any nonzero status copies the card details.
		this.order.bankBound = this.order.bindStatus.bindStatus == 1;

		// The text update is posted to the handler's thread rather than run here, and the post is
		// made before the status is saved.
		this.order.handler.post(new QuickPayTextUpdater(this));
		this.order.saveBindStatus(this.order.bindStatus);
	}

	@Override
	public void onError(String msg) {
		Message message = this.order.handler.obtainMessage();
		message.what = 1;
		message.obj = msg;
		this.order.handler.sendMessage(message);
	}
}
