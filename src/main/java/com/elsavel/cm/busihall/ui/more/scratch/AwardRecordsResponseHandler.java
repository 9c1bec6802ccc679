/*
 * Parses the award records response for MoreScratchRecords and reports the outcome as a message to
 * its handler. After a successful call it checks session expiry first; an expired session sends
 * 8193 with the status "msg" text. Otherwise it rebuilds scratchRecords from the "awardRecords"
 * array and sends 0, sends 16 when "data" is missing, or sends 1 on a non-zero status code or a
 * failed call. A JSON parse error sends 10006.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.content.ContentInfo;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AwardRecordsResponseHandler implements ResultCallback {
	final MoreScratchRecords activity;

	AwardRecordsResponseHandler(MoreScratchRecords moreScratchRecords) {
		this.activity = moreScratchRecords;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				JSONObject responseObject = new JSONObject(
						result.data.toString());
				if (isSessionExpired(activity, responseObject)) {
					Message msg = activity.handler.obtainMessage();
					JSONObject statusObject = responseObject
							.optJSONObject("status");
					msg.obj = statusObject.optString("msg");
					msg.what = 8193;
					activity.handler.sendMessage(msg);
				} else {
					JSONObject statusObject = responseObject
							.optJSONObject("status");
					JSONObject dataObject = responseObject
							.optJSONObject("data");
					// scratchRecords is replaced before the status check, so a non-zero status leaves it
					// empty.
					activity.scratchRecords = new ArrayList<ContentInfo>();
					if (statusObject.optInt("code") == 0) {
						if (dataObject != null) {
							JSONArray array = dataObject
									.optJSONArray("awardRecords");
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									ContentInfo contentInfo = new ContentInfo();
									// Each record's awardName, awardTime and category go into the
									// icon, title and description fields, in that order.
									contentInfo.icon = array.optJSONObject(i)
											.optString("awardName");
									contentInfo.title = array.optJSONObject(i)
											.optString("awardTime");
									contentInfo.description = array
											.optJSONObject(i).optString("category");
									activity.scratchRecords.add(contentInfo);
								}
							}
							// Message 0 is sent even when the array is missing or empty, so the
							// activity then sees an empty list.
							activity.handler.sendEmptyMessage(0);
						} else {
							activity.handler.sendEmptyMessage(16);
						}
					} else {
						activity.handler.sendEmptyMessage(1);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(10006);
			}
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}

	/**
	 * A new SessionExpiryChecker is built from the given context on every call, and its result is
	 * returned unchanged.
	 */
	public boolean isSessionExpired(Context context, JSONObject responseObject) {
		SessionExpiryChecker expiryChecker = new SessionExpiryChecker(
				context);
		return expiryChecker.isSessionExpired(responseObject);
	}
}
