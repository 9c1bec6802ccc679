/*
 * Turns the response of a business query into a message for the activity's callbackHandler. A code
 * 0 response is parsed into activity.responseJson and passed to SessionExpiryChecker; a passing
 * check sends what 8193 with the status message. A parse failure or a failing check sends the
 * errorWhat chosen by the caller.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务查询回调实现
 * 职责：处理业务查询请求的响应结果
 */
class BusinessQueryCallback implements ResultCallback {
    final AlreadyBusinessActivity activity;
    private final int errorWhat;  // 响应成功但未通过检查时发送的消息类型

    BusinessQueryCallback(AlreadyBusinessActivity activity, int errorWhat) {
        this.activity = activity;
        this.errorWhat = errorWhat;
    }

    @Override
    public void onResult(Result2 result) {
        // Any non-zero code sends the fixed what 1 with no payload.
        if (result.code == 0) {
            try {
                activity.responseJson = new JSONObject(result.data.toString());
                // The parsed JSON is stored on the activity before the check, so it stays there
                // even when errorWhat is sent.
                if (checkResult(activity, activity.responseJson)) {
                    Message message = activity.callbackHandler.obtainMessage();
                    message.obj = activity.responseJson.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.callbackHandler.sendMessage(message);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.callbackHandler.sendEmptyMessage(errorWhat);
        } else {
            activity.callbackHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 检查响应结果
     */
    public boolean checkResult(Context context, JSONObject jsonObject) {
        return new SessionExpiryChecker(context).isSessionExpired(jsonObject);
    }
}
