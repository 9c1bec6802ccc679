/*
 * Parses the recharge-history reply and posts at most one message to the page handler. It sends
 * 8208 with the status text when the session check reports expiry. Otherwise it sends 18 with
 * either a latest-recharge line or a no-record text. A nonzero result code posts nothing.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryResponseListener implements ResultCallback {
	final PhoneRechargePage page;

	HistoryResponseListener(PhoneRechargePage page) {
		this.page = page;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			Message msg = page.messageHandler.obtainMessage();
			try {
				JSONObject json = new JSONObject(result.data.toString());
				if (checkResponseError(page.hostActivity, json)) {
					Message m = page.messageHandler.obtainMessage();
					m.obj = json.optJSONObject("status").optString("msg");
					m.what = 8208;
					page.messageHandler.sendMessage(m);
					// Clearing msg stops the finally block from posting a second message after the
					// 8208 one.
					msg = null;
					return;
				}
				JSONObject s = json.optJSONObject("status");
				JSONObject data = json.optJSONObject("data");
				if (s.optInt("code") == 0) {
					msg.what = 18;
					JSONArray items = data.optJSONArray("items");
					if (items == null || items.length() <= 0) {
						msg.what = 18;
						msg.obj = "暂无最近充值记录";
						// Returning here still runs the finally block, so the no-record text is
						// sent as message 18.
						return;
					}
					// Only the first item is read. For example, money "2550" formats to "25.5元"
					// and is appended after the payDate text.
					String payDate = items.optJSONObject(0).optString(
							"payDate");
					String money = items.optJSONObject(0).optString("money");
					money = page.formatAmount(money);

					msg.obj = new StringBuffer().append("最近充值:")
							.append(payDate).append(money).toString();
				} else {
					msg.what = 18;
					msg.obj = "暂无最近充值记录";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 18;
				msg.obj = "暂无最近充值记录";
			} finally {
				if (msg != null) {
					page.messageHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Builds a SessionExpiryChecker on the given context for each call; true makes onResult post
	 * the 8208 dialog message instead of history text.
	 */
	public boolean checkResponseError(Context mContext, JSONObject json) {
		SessionExpiryChecker checker = new SessionExpiryChecker(mContext);
		return checker.isSessionExpired(json);
	}

}
