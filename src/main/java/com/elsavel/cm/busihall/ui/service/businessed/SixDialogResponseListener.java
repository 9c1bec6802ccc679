/*
 * Posts SixDialog's request result to handlerRegistry. When the transport code is zero, an expired
 * session sends what 8193 with the status message. Every other response, even one that fails to
 * parse, goes out as what 1. A nonzero transport code sends an empty what 2.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SixDialogResponseListener implements ResultCallback {
    final SixDialog dialog;

    SixDialogResponseListener(SixDialog sixDialog) {
        this.dialog = sixDialog;
    }

    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                if (checkResponse(this.dialog, new JSONObject(result.data.toString()))) {
                    Message message = this.dialog.handlerRegistry.obtainMessage();
                    message.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    message.what = 8193;
                    this.dialog.handlerRegistry.sendMessage(message);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // obj is result.data itself, not its string form as in the expiry branch.
            Object data = result.data;
            // Message.obtain takes a pooled message, and sendMessage sets handlerRegistry as its
            // target.
            Message resultMessage = Message.obtain();
            resultMessage.what = 1;
            resultMessage.obj = data;
            this.dialog.handlerRegistry.sendMessage(resultMessage);
            return;
        }
        this.dialog.handlerRegistry.sendEmptyMessage(2);
    }

    public boolean checkResponse(Context context, JSONObject json) {
        return new SessionExpiryChecker(context).isSessionExpired(json);
    }
}
