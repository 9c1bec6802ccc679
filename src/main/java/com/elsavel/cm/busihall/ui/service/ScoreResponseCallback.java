/*
 * Turns the score reply into a PointExchangeFragment handler message. Expiry posts 8193 with the
 * server text, status 0 posts 2 with data.score, and any other status posts 4 with status.msg. Bad
 * JSON posts 10006, and a transport error posts 4 with a fixed failure text. Unlike the list
 * callback, it does not check the loading dialog, so a late reply still updates the score.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ScoreResponseCallback implements ResultCallback {
	final PointExchangeFragment fragment;

	ScoreResponseCallback(
			final PointExchangeFragment fragment) {
		this.fragment = fragment;
	}

	public void onResult(Result2 result) {
		if (result.code == 0) {
			Message message;
			try {
				JSONObject json = new JSONObject(
						result.data.toString());
				boolean expired = checkResponse(this.fragment.context,
						json);
				// Expiry is checked before status.code, so an expired session never posts a score.
				if (expired) {
					message = PointExchangeFragment.handler
							.obtainMessage();
					message.obj = json.optJSONObject("status")
							.optString("msg");
					message.what = 8193;
					PointExchangeFragment.handler.sendMessage(message);
					return;
				}

				JSONObject status = json
						.optJSONObject("status");
				JSONObject data = json.optJSONObject("data");

				if (status.optInt("code") == 0) {
					String score = data.optString("score");
					message = PointExchangeFragment.handler
							.obtainMessage();
					message.what = 2;
					message.obj = score;
					PointExchangeFragment.handler.sendMessage(message);
					return;
				}
				String msg = status.optString("msg");
				message = PointExchangeFragment.handler.obtainMessage();
				message.what = 4;
				message.obj = msg;
				PointExchangeFragment.handler.sendMessage(message);

			} catch (JSONException e) {
				e.printStackTrace();
				PointExchangeFragment.handler.sendEmptyMessage(10006);
			}
			// Stops the parsed path from also posting the transport-failure message below.
			return;
		}
		// The transport failure carries its own text, where AffirmResponseCallback posts an empty
		// 4.
		Message message = PointExchangeFragment.handler.obtainMessage();
		message.what = 4;
		message.obj = "获取积分失败";
		PointExchangeFragment.handler.sendMessage(message);
	}

	public boolean checkResponse(Context context,
			JSONObject jsonObject) {
		SessionExpiryChecker sessionExpiryChecker = new SessionExpiryChecker(
				context);

		return sessionExpiryChecker.isSessionExpired(jsonObject);
	}
}
