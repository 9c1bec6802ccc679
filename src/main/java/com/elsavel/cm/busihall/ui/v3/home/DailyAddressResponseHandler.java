/*
 * Turns a Result2 into a message on DailyAddressActivity.callbackHandler after hiding the loading
 * indicator. With a zero code the body is parsed into activity.response. Message 8193 carrying the
 * status msg is sent when SessionExpiryChecker flags the reply, and otherwise the requestWhat
 * given at construction is sent. The parsed object is stored on the activity before either message
 * goes out.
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
 * 处理日常地址相关请求的回调
 */
class DailyAddressResponseHandler implements ResultCallback {

    final DailyAddressActivity activity;
    private final int requestWhat;

    DailyAddressResponseHandler(DailyAddressActivity activity, int requestWhat) {
        this.activity = activity;
        this.requestWhat = requestWhat;
    }

    @Override
    public void onResult(Result2 result) {
        // Loading is hidden before any branch runs, so it closes on success, session expiry, parse
        // failure and network failure alike.
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.response = new JSONObject(result.data.toString());
                if (checkResult(activity, activity.response)) {
                    Message message = activity.callbackHandler.obtainMessage();
                    message.obj = activity.response.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.callbackHandler.sendMessage(message);
                } else {
                    activity.callbackHandler.sendEmptyMessage(requestWhat);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not valid JSON sends 20010, while a nonzero result code sends 1,
                // the same code DailyAddressDismissCallback sends.
                activity.callbackHandler.sendEmptyMessage(20010);
            }
        } else {
            activity.callbackHandler.sendEmptyMessage(1);
        }
    }

    public boolean checkResult(Context context, JSONObject result) {
        return new SessionExpiryChecker(context).isSessionExpired(result);
    }
}
