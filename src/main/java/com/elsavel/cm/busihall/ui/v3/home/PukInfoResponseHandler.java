/*
 * Handles the PUK request result as messageHandler codes. Code 0 parses result.data into
 * activity.response and checks it with SessionExpiryChecker. An expired verdict posts 8193 with
 * status.msg as the message object, and otherwise 0 is posted. A JSON parse error posts 20010, and
 * a nonzero result code posts 1.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class PukInfoResponseHandler implements ResultCallback {

    final PukInfoActivity activity;

    PukInfoResponseHandler(PukInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // Loading is dismissed before any branch, so it closes on success, parse error and failure
        // alike.
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.response = new JSONObject(result.data.toString());

                // 判断处理结果
                if (isValidResult(activity, activity.response)) {

                    Message msg = activity.messageHandler.obtainMessage();
                    msg.obj = activity.response.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.messageHandler.sendMessage(msg);
                } else {


                    activity.messageHandler.sendEmptyMessage(0);
                }

            } catch (JSONException e) { // JSON解析错误
                e.printStackTrace();
                activity.messageHandler.sendEmptyMessage(20010);
            }
        } else { // 请求失败
            activity.messageHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns SessionExpiryChecker.isSessionExpired for the response; true leads to the 8193
     * message, false to 0.
     */
    public boolean isValidResult(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }
}
