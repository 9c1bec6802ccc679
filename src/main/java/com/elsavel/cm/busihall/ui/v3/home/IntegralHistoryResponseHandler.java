/*
 * Converts the points history response into handler messages for IntegralHistoryView. A zero
 * result code parses result.data into owner.responseJson. It then sends 8193 with the status
 * message when SessionExpiryChecker returns true, or 1111 otherwise. A parse failure sends 20010,
 * and any other code sends 1.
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
 * 积分历史请求回调处理器
 */
class IntegralHistoryResponseHandler implements ResultCallback {

    final IntegralHistoryView owner;

    IntegralHistoryResponseHandler(IntegralHistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // responseJson is stored on the view before any message is sent, because the 1111
                // case in onMessage reads it rather than the message.
                owner.responseJson = new JSONObject(result.data.toString());
                if (checkResponse(owner.activity, owner.responseJson)) {
                    Message msg = owner.handler.obtainMessage();
                    msg.obj = owner.responseJson.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    owner.handler.sendMessage(msg);
                } else {
                    owner.handler.sendEmptyMessage(1111);
                }
            } catch (JSONException e) {
                owner.handler.sendEmptyMessage(20010);
                e.printStackTrace();
            }
        } else {
            owner.handler.sendEmptyMessage(1);
        }
    }

    public boolean checkResponse(Context ctx, JSONObject result) {
        return new SessionExpiryChecker(ctx).isSessionExpired(result);
    }
}
