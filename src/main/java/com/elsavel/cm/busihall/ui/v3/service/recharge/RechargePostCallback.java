/*
 * Result callback for the recharge request. Success posts a ParseRechargeRunnable, so parsing and
 * display run on the handler's thread. An error sends what 1 with the message text.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;

import org.json.JSONObject;

class RechargePostCallback implements RechargeDispatcher.ResultCallback{
		final PhoneRechargePage controller;
		
		RechargePostCallback(PhoneRechargePage page){
			this.controller = page;
		}
		
		@Override
		public void onSuccess(JSONObject result) {
			controller.messageHandler.post(new ParseRechargeRunnable(this, result));
		}

		@Override
		public void onError(String msg) {
			Message m = controller.messageHandler.obtainMessage();
			m.what = 1;
			m.obj = msg;
			controller.messageHandler.sendMessage(m);
		}
	}
