/*
 * Turns a network Result2 into a message on AlreadyBusinessActivity.handler. A zero code is parsed
 * into activity.response. The handler then gets 8193 with the status msg when SessionExpiryChecker
 * flags the response, and otherwise the requestWhat code given at construction. A body that fails
 * to parse sends 20010, and a nonzero code sends 1.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理办理业务的响应回调
 */
class AlreadyBusinessResponseHandler implements ResultCallback {

    final AlreadyBusinessActivity activity;
    private final int requestWhat;

    AlreadyBusinessResponseHandler(AlreadyBusinessActivity activity, int requestWhat) {
        this.activity = activity;
        this.requestWhat = requestWhat;
    }
	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			// 成功!!!
			try {
				// The parsed reply is stored on the activity before any message is sent, so it is
				// already in place when the message is handled.
				activity.response = new JSONObject(result.data.toString());
                if (checkResult(activity, activity.response)) {
                    Message message = activity.handler.obtainMessage();
                    message.obj = activity.response.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.handler.sendMessage(message);
                } else {
                    activity.handler.sendEmptyMessage(requestWhat);
                }
			} catch (JSONException e) {
				activity.handler.sendEmptyMessage(20010);
				e.printStackTrace();
			}
		} else {
			// 失败!!!
			activity.handler.sendEmptyMessage(1);
		}
	}

    public boolean checkResult(Context context, JSONObject result) {
        // A new checker is built from the given context on every call.
        return new SessionExpiryChecker(context).isSessionExpired(result);
    }
}
