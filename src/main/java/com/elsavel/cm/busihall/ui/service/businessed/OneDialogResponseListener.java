/*
 * Posts OneDialog's request result to handlerRegistry. When the transport code is zero, the data
 * is checked for an expired session, which sends what 8193 with the status message. Any other
 * response, including one that fails to parse, is sent as what 0 with the raw text. A nonzero
 * transport code posts nothing.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class OneDialogResponseListener implements ResultCallback {
    final OneDialog dialog;

    OneDialogResponseListener(OneDialog oneDialog) {
        this.dialog = oneDialog;
    }

    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // The data is parsed again below to get the message text, so a response is parsed
                // twice on the expiry path.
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
            Message resultMessage = this.dialog.handlerRegistry.obtainMessage();
            resultMessage.what = 0;
            resultMessage.obj = result.data.toString();
            this.dialog.handlerRegistry.sendMessage(resultMessage);
        }
    }

    public boolean checkResponse(Context context, JSONObject json) {
        return new SessionExpiryChecker(context).isSessionExpired(json);
    }
}
