/*
 * Turns the detail request's result into one message on ServiceChoicenessView's static handler. A
 * non-zero result code yields 435 with a fixed network text. An expired session yields 8193
 * carrying status.msg. Otherwise parseDetailResponse chooses between 437 carrying the raw data and
 * 435 carrying an error text.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceChoicenessDetailResponseHandler implements ResultCallback {

    final ServiceChoicenessView page;

    ServiceChoicenessDetailResponseHandler(ServiceChoicenessView page) {
        this.page = page;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            Object data = result.data;

            // The expiry check runs before any status parsing. If the data is not a JSON object,
            // the JSONException is only logged and the code below still runs.
            try {
                if (isLoginRequired(page.activity4, new JSONObject(result.data.toString()))) {
                    Message msg = ServiceChoicenessView.messageHandler.obtainMessage();
                    msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    ServiceChoicenessView.messageHandler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An empty string means status code 0, null means the reply had no status key, and any
            // other value is the server's status msg.
            String errorMessage = page.parseDetailResponse(data.toString());

            if ("".equals(errorMessage)) {
                Message msg = Message.obtain();
                msg.what = 437;
                msg.obj = result.data;
                ServiceChoicenessView.messageHandler.sendMessage(msg);
            } else {
                // no "status" in the response
                if (errorMessage == null) {
                    Message msg = Message.obtain();
                    msg.what = 435;
                    msg.obj = "数据格式发生错误";
                    ServiceChoicenessView.messageHandler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = 435;
                    msg.obj = errorMessage;
                    ServiceChoicenessView.messageHandler.sendMessage(msg);
                }
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 435;
            msg.obj = "网络不给力";
            ServiceChoicenessView.messageHandler.sendMessage(msg);
        }
    }

    /**
     * Builds a new SessionExpiryChecker on every call and returns its verdict on the full response
     * JSON.
     */
    public boolean isLoginRequired(Context context, JSONObject resultJson) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(resultJson);
    }
}
