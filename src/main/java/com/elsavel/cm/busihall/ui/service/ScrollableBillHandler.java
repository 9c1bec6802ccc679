/*
 * Converts the bill-query response for ServiceFeeBillScrollable into messages on the owner's
 * handler. A non-zero result code or an unparsable body becomes empty message 3. Otherwise session
 * expiry is checked before status.code, and code 0 both seeds monthLabels and delivers a parsed
 * BillDetails.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.service.BillDetails;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same parsing as the affiliated-number handler, but it posts to handler and fills
 * monthLabels. what 8193 is 0x2001, the expired-session code.
 */
class ScrollableBillHandler implements ResultCallback {
	final ServiceFeeBillScrollable owner;
	
	ScrollableBillHandler(ServiceFeeBillScrollable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				JSONObject jsObject = new JSONObject(result.data.toString());
				// Expiry is checked before status.code is read, so it takes precedence.
				if (hasError(owner, jsObject)) {
					Message msg = owner.handler.obtainMessage();
					String Errormsg = jsObject.optJSONObject("status").optString("msg");
					msg.obj = Errormsg;
					msg.what = 8193;
					owner.handler.sendMessage(msg);
				} else {
					
					JSONObject statusjsObject = jsObject.optJSONObject("status");
					if (statusjsObject.optString("code").equals("0")) {
						JSONObject dataobject = jsObject.optJSONObject("data");
						JSONArray array = dataobject.optJSONArray("returnedMonths");
						// The array is filled only while it is null, so the labels come from the
						// first successful response. Four returnedMonths entries give four labels,
						// and later responses leave the array untouched.
						if (array != null && array.length() > 0
								&& owner.monthLabels == null) {
							owner.monthLabels = new String[array.length()];
							for (int i = 0; i < array.length(); i++) {
								owner.monthLabels[i] = array.optString(i);
							}
						}
					}
					if (statusjsObject.optString("code").equals("0")) {
						JSONObject dataobject = jsObject.optJSONObject("data");
						JSONArray array = dataobject.optJSONArray("bills");
						
						String countfee = dataobject.optString("billTotal");
						JSONArray arraycount = dataobject.optJSONArray("subNo");
						
						// The title is billTotal. Items come from bills, and tags come from subNo,
						// which is parsed only when present.
						BillDetails billDetails = new BillDetails();
						billDetails.title = countfee;
						
						BillDetails.BillItem billItem = billDetails.new BillItem();
						billDetails.items = billItem.parseItems(array);
						if (arraycount != null
								&& !"".equals(arraycount.toString())) {
							billDetails.tags = billItem.parseTags(arraycount);
						}
						
						Message msg = owner.handler.obtainMessage();
						msg.obj = billDetails;
						// queryState is read when the response arrives and travels in arg1.
						msg.arg1 =owner.queryState;
						msg.what = 0;
						owner.handler.sendMessage(msg);
						
					} else if (statusjsObject.optString("code").equals("2001")) {
						// Status code 2001 sends what 0x2713 with status.msg.
						Message msg = owner.handler.obtainMessage();
						String Errormsg = statusjsObject.optString("msg");
						msg.obj = Errormsg;
						msg.what = 0x2713;
						owner.handler.sendMessage(msg);
					} else {
						// Other codes hand the whole parsed object to the handler as what 1.
						Message msg = owner.handler.obtainMessage();
						msg.obj = jsObject;// 实际解析出来的是 JSONObject 对象
						msg.what = 1;
						owner.handler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				// A malformed body is logged and reported to handler as the empty message 3.
				e.printStackTrace();
				owner.handler.sendEmptyMessage(3);
			}
		} else {
			owner.handler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Builds a fresh SessionExpiryChecker on each call, with the owner as its Context. A true
	 * result routes the response to the expired-session message.
	 */
	public boolean hasError(Context activity,JSONObject res) {
		return new SessionExpiryChecker(activity).isSessionExpired(res);
	}
}
