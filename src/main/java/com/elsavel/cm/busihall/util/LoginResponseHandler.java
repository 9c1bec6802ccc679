/*
 * Passes a successful login result to the caller's handler as a JSONObject in a message with what
 * code 4006.
 */
package com.elsavel.cm.busihall.util;

import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements ResultCallback {
    private final HandlerManager.CallbackHandler handler;

    LoginResponseHandler(HandlerManager.CallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(Result2 result) {
        // A non-zero code, or data that fails to parse as JSON, sends no message, so the handler
        // hears nothing.
        if (result.code == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result.data.toString());
                Message msg = Message.obtain();
                msg.obj = jsonObject;
                msg.what = 4006;
                handler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
