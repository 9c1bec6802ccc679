/*
 * Turns the points balance response into messages for the activity's messageHandler, after hiding
 * the loading indicator. A zero code parses result.data into activity.responseJson. It then sends
 * 8193 with the status message when SessionExpiryChecker returns true, and 1111 otherwise. Any
 * other code sends 2222.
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
 * 积分余额查询 - 请求回调处理器
 */
class IntegralQueryResponseHandler implements ResultCallback {

    final IntegralQueryActivity activity;

    IntegralQueryResponseHandler(IntegralQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.responseJson = new JSONObject(result.data.toString());
                // The return after 8193 keeps 1111 from following it, so 1111 is sent only when
                // parsing succeeded and the checker returned false.
                if (checkResponse(activity, activity.responseJson)) {
                    Message msg = activity.messageHandler.obtainMessage();
                    msg.obj = activity.responseJson.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.messageHandler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                // A parse failure is reported through 2222 like a load error, not as 1111.
                e.printStackTrace();
                activity.messageHandler.sendEmptyMessage(2222);
                return;
            }
            activity.messageHandler.sendEmptyMessage(1111);
        } else {
            activity.messageHandler.sendEmptyMessage(2222);
        }
    }

    public boolean checkResponse(Context ctx, JSONObject result) {
        return new SessionExpiryChecker(ctx).isSessionExpired(result);
    }
}
