/*
 * Parses the bill-type list response for the password page and reports the outcome to the page's
 * handler as a Message. The session-expiry check runs first, and an expired session sends what
 * 8193 with the status msg. Otherwise a success status turns each data entry into both a key/value
 * pair and a type record, stored in two static lists on the page class.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.service.BillDetailType;
import com.elsavel.cm.busihall.ui.bean.service.ServiceKeyValue;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载业务列表
 * 
 */
class DrTypeListResponseHandler implements ResultCallback {

    final ServiceFeeDetailTrendPWD owner;

    DrTypeListResponseHandler(ServiceFeeDetailTrendPWD activity) {
        owner = activity;
    }

	@Override
	public void onResult(Result2 result) {
		// A non-zero transport code skips parsing and sends empty message 1, the same what value
		// used for a failing server status.
		if (result.code == 0) {
			JSONObject resultArray;
			try {
				resultArray = new JSONObject(result.data.toString());
				if (checkResponse(owner, resultArray)) {
					// 会话过期
					Message failMessage = owner.handler.obtainMessage();
					failMessage.obj = resultArray.optJSONObject("status").optString("msg");
					failMessage.what = 8193;
					owner.handler.sendMessage(failMessage);
				} else {
					JSONObject statusObject = resultArray.optJSONObject("status");
					Message message = owner.handler.obtainMessage();
					if (statusObject.optInt("code") == 0) {
					    JSONArray dataArray = resultArray.optJSONArray("data");
					    // Entries are appended and the static lists are not cleared here, so two
					    // successful responses each holding drType entries a and b leave four
					    // items in each list.
					    for (int i = 0; i < dataArray.length(); i++) {
						    ServiceKeyValue item = new ServiceKeyValue();
						    item.key = dataArray.optJSONObject(i).optString("drType");
						    item.value = dataArray.optJSONObject(i).optString("name");
						    ServiceFeeDetailTrendPWD.bills.add(item);
						    BillDetailType type = new BillDetailType();
						    type.type = item.key;
						    type.name = item.value;
						    ServiceFeeDetailTrendPWD.billDetailTypeList.add(type);
					    }
						message.what = 0;
					} else {
						message.what = 1;
					}
					message.obj = statusObject.optString("msg");
					owner.handler.sendMessage(message);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Data that cannot be parsed as JSON sends empty message 10006 instead of a status
				// message.
				owner.handler.sendEmptyMessage(10006);
			}
		} else {
			owner.handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 会话是否过期
	 */
	public boolean checkResponse(Context context, JSONObject jObject) {
		boolean isSessionExpire;
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		isSessionExpire = checker.isSessionExpired(jObject);
		return isSessionExpire;
	}
}
