/*
 * Parses a MoreHotSpot result into hotSpot.resultJson and signals the handler. A session expiry
 * posts 8193 with the status message. Success stores "data" in hotSpot.response and posts
 * hotSpot.message.what. Every other outcome posts 4.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class HotSpotResponseHandler implements ResultCallback {
	final MoreHotSpot hotSpot;

	HotSpotResponseHandler(MoreHotSpot hotSpot) {
		this.hotSpot = hotSpot;
	}

	/**
	 * 接收返回数据
	 */
	public void onResult(Result2 result) {
		// A nonzero result code skips parsing and posts 4.
		if (result.code == 0)
			try {
				hotSpot.resultJson = new JSONObject(result.data.toString());
				if (checkResult(hotSpot, hotSpot.resultJson)) {
					Message msg = hotSpot.handler.obtainMessage();
					msg.obj = hotSpot.resultJson.optJSONObject("status").optString(
							"msg");
					msg.what = 8193;
					hotSpot.handler.sendMessage(msg);
				} else {
					hotSpot.dismissDialog();
					// A status.code of 0 means success. If status or code is missing,
					// getJSONObject or getInt throws, and the catch posts 4.
					if (0x0 == hotSpot.resultJson.getJSONObject("status").getInt("code")) {
						hotSpot.response = hotSpot.resultJson.optJSONObject("data");
						// Posts the what value the caller set before loadData, for example 3 from
						// the search button or 2 from the area spinner.
						hotSpot.handler.sendEmptyMessage(hotSpot.message.what);
					} else {
						hotSpot.handler.sendEmptyMessage(4);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				hotSpot.handler.sendEmptyMessage(4);
			}
		else
			hotSpot.handler.sendEmptyMessage(4);
	}

	/**
	 * 检查登录状态
	 */
	public boolean checkResult(Context context, JSONObject jsonObject) {
		return new SessionExpiryChecker(context).isSessionExpired(jsonObject);
	}
}
