/*
 * Result callback that sends one Message to the page's handler. On success it copies four
 * payment-mode strings from the reply into a RechargeAdInfo and sends it under what 301. On error
 * it sends the error text under what 1.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;

import org.json.JSONObject;

class RechargeMessageCallback implements RechargeDispatcher.ResultCallback {
		Message message;
		final PhoneRechargePage controller;
		
		RechargeMessageCallback(PhoneRechargePage page){
			this.controller = page;
			// The Message is obtained once, in the constructor, and whichever callback runs fills
			// it in and sends it.
			message = controller.messageHandler.obtainMessage();
		}
		
		@Override
		public void onSuccess(JSONObject result) {
			RechargeAdInfo activityItem = new RechargeAdInfo();
			// The four reply keys go into RechargeAdInfo fields with unrelated names, so readers
			// of message 301 must use this same mapping.
			activityItem.adCode = result.optString("easy_pay");
			activityItem.icon = result.optString("bank_pay");
			activityItem.code = result.optString("ali_wap_pay");
			activityItem.categoryCode=result.optString("ali_clt_pay");
			
			message.what = 301;
			message.obj = activityItem;
			controller.messageHandler.sendMessage(message);
		}

		@Override
		public void onError(String msg) {
			message.what = 1;
			message.obj = msg;
			controller.messageHandler.sendMessage(message);
		}
	}
