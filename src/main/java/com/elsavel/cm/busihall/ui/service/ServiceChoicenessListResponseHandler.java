/*
 * Routes the list request's result to ServiceChoicenessView's static handler and to the page's
 * parent handler. A non-zero result code sends 435 with a fixed network text to both. An expired
 * session sends only 8193 with status.msg, and only to the static handler. Otherwise
 * parseListResponse fills the page's lists, and its return value picks 433 or 435.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceChoicenessListResponseHandler implements ResultCallback {

    final ServiceChoicenessView page;

    ServiceChoicenessListResponseHandler(ServiceChoicenessView page) {
        this.page = page;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            Object data = result.data;

            try {
                // A JSONException here is only logged, so parseListResponse still runs on data
                // that is not a JSON object.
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

            String errorMessage = page.parseListResponse(data.toString());

            // An empty string means the lists were filled. The static handler then builds the
            // adapters on 433, while the parent receives a bare 433.
            if (errorMessage.equals("")) {
                Message msg = Message.obtain();
                msg.what = 433;
                ServiceChoicenessView.messageHandler.sendMessage(msg);
                page.parentHandler.sendEmptyMessage(433);
            } else {
                Message msg = Message.obtain();
                msg.what = 435;
                msg.obj = errorMessage;
                ServiceChoicenessView.messageHandler.sendMessage(msg);
                // The parent receives 435 without the error text; only the static handler's
                // message carries it for the toast.
                page.parentHandler.sendEmptyMessage(435);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 435;
            msg.obj = "网络不给力";
            ServiceChoicenessView.messageHandler.sendMessage(msg);
            page.parentHandler.sendEmptyMessage(435);
        }
    }

    public boolean isLoginRequired(Context context, JSONObject resultJson) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(resultJson);
    }
}
