/*
 * Turns a Result2 from the month-contrast request into a handler message for
 * PhonePackageMonthContrastActivity. It sends 8193 when SessionExpiryChecker flags the reply, 0
 * with the raw data otherwise, and 2 for a non-zero result code.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards the request result to the activity's handler.
 */
class StatusCallback implements ResultCallback {
    final PhonePackageMonthContrastActivity activity;

    StatusCallback(PhonePackageMonthContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            Object data = result.data;
            try {
                // The data is parsed twice, once for the check and once to pull status.msg as the
                // prompt text. A JSONException is only logged and falls through to the normal what
                // 0 message.
                if (checkContrast(activity, new JSONObject(result.data.toString()))) {
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = new JSONObject(result.data.toString())
                            .optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.handler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = data;
            activity.handler.sendMessage(msg);
        } else {
            // A failed result sends what 2 with no obj attached.
            Message msg = Message.obtain();
            msg.what = 2;
            activity.handler.sendMessage(msg);
        }
    }

    public boolean checkContrast(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }
}
