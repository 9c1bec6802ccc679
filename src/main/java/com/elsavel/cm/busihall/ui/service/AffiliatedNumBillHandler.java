/*
 * Converts the bill-query response for ServiceFeeBillForAffiliatedNum into messages on the owner's
 * uiHandler. onResult parses the body as JSON, checks session expiry through SessionExpiryChecker,
 * and then branches on status.code. A successful response also seeds the owner's monthList, which
 * the month navigation listeners index.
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

class AffiliatedNumBillHandler implements ResultCallback {
	final ServiceFeeBillForAffiliatedNum owner;
	
	AffiliatedNumBillHandler(ServiceFeeBillForAffiliatedNum owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(Result2 result) {
		// A non-zero transport code skips parsing and sends empty message 3, just as a malformed
		// body does.
		if (result.code ==0) {
			try {
				JSONObject jsObject = new JSONObject(result.data.toString());
				// Expiry is checked first, so it takes precedence over status.code.
				if (hasError(owner, jsObject)) {
					Message msg = owner.uiHandler.obtainMessage();
					String Errormsg = jsObject.optJSONObject("status").optString("msg");
					msg.obj = Errormsg;
					msg.what = 0x2001;
					owner.uiHandler.sendMessage(msg);
				} else {

					JSONObject statusjsObject = jsObject.optJSONObject("status");
					if (statusjsObject.optString("code").equals("0")) {
						JSONObject dataobject = jsObject.optJSONObject("data");
						JSONArray array = dataobject.optJSONArray("returnedMonths");
						// The list is filled only while it is null, so the first successful
						// response fixes it. Three returnedMonths entries give a monthList of
						// length 3, and later responses never resize it.
						if (array != null && array.length() > 0
								&& owner.monthList == null) {
							owner.monthList = new String[array.length()];
							for (int i = 0; i < array.length(); i++) {
								owner.monthList[i] = array.optString(i);
							}
						}
					}
					if (statusjsObject.optString("code").equals("0")) {
						JSONObject dataobject = jsObject.optJSONObject("data");
						JSONArray array = dataobject.optJSONArray("bills");

						String countfee = dataobject.optString("billTotal");
						JSONArray arraycount = dataobject.optJSONArray("subNo");

						BillDetails billDetails = new BillDetails();
						// billTotal becomes the title and bills becomes the items; subNo becomes
						// the tags only when it is present.
						billDetails.title = countfee;

						BillDetails.BillItem billItem = billDetails.new BillItem();
						billDetails.items = billItem.parseItems(array);
						if (arraycount != null && !"".equals(arraycount.toString())) {
							billDetails.tags = billItem.parseTags(arraycount);
						}
						Message msg = owner.uiHandler.obtainMessage();
						msg.obj = billDetails;
						// arg1 holds pageMode as it is when the response arrives, not as it was
						// when the request was sent.
						msg.arg1 = owner.pageMode;
						msg.what = 0;
						owner.uiHandler.sendMessage(msg);

					} else if (statusjsObject.optString("code").equals("2001")) {
						// Status code 2001 sends what 0x2713 carrying status.msg.
						Message msg = owner.uiHandler.obtainMessage();
						String Errormsg = statusjsObject.optString("msg");
						msg.obj = Errormsg;
						msg.what = 0x2713;
						owner.uiHandler.sendMessage(msg);
					} else {
						// Any other code passes the whole parsed object as what 1.
						Message msg = owner.uiHandler.obtainMessage();
						msg.obj = jsObject;// 实际解析出来的是 JSONObject
											// 对象
						msg.what = 1;
						owner.uiHandler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				// A malformed body is logged and reported like a failed request.
				e.printStackTrace();
				owner.uiHandler.sendEmptyMessage(3);
			}

		} else {
			owner.uiHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * A new checker is built on each call, with the owner as its Context.
	 */
	public boolean hasError(Context activity,JSONObject res) {
		return new SessionExpiryChecker(activity).isSessionExpired(res);
	}
}
