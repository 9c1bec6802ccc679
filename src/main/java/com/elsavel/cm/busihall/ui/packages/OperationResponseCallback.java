/*
 * Converts an HTTP result for the operation screen into a handler message. Code 0 posts what 0
 * with the raw result data as obj, unless the body parses as JSON and the session checker reports
 * expiry, in which case 8193 carries the status message text. Any nonzero code posts what 1 with
 * no payload.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class OperationResponseCallback implements ResultCallback {
    final PhonePackageOperationActivity activity;

    OperationResponseCallback(PhonePackageOperationActivity phonePackageOperationActivity) {
        this.activity = phonePackageOperationActivity;
    }

    @Override
    public void onResult(Result2 result2) {
        if (result2.code == 0) {
            // The raw data is kept so the success message carries the original object rather than
            // the parsed JSON.
            Object obj = result2.data;
            try {
                if (isSessionExpired(this.activity, new JSONObject(result2.data.toString()))) {
                    Message message = this.activity.handler.obtainMessage();
                    message.obj = new JSONObject(result2.data.toString()).optJSONObject("status").optString("msg");
                    message.what = 8193;
                    this.activity.handler.sendMessage(message);
                    return;
                }
            } catch (JSONException e) {
                // A parse failure is only logged and falls through to the success path below,
                // unlike OpenResponseCallback, which posts 1.
                e.printStackTrace();
            }
            Message successMessage = Message.obtain();
            successMessage.what = 0;
            successMessage.obj = obj;
            this.activity.handler.sendMessage(successMessage);
            return;
        }
        Message failMessage = Message.obtain();
        failMessage.what = 1;
        this.activity.handler.sendMessage(failMessage);
    }

    public boolean isSessionExpired(Context context, JSONObject json) {
        return new SessionExpiryChecker(context).isSessionExpired(json);
    }
}
