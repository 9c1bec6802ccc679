/*
 * Handles the share-count reply for ScratchClickListener and reaches the scratch activity's
 * handler through parent.activity. An expired session sends 8193 with status.msg, and a successful
 * status schedules message 4353 with data.addNums in arg1. Transport failures, non-zero status
 * codes and JSON errors send nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ShareCountResponseHandler implements ResultCallback {

    ScratchClickListener parent;

    ShareCountResponseHandler(ScratchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Result2 result) {
        try {
            if (result.code == 0) {
                JSONObject jobject = new JSONObject(result.data.toString());
                if (checkResponse(parent.activity, jobject)) {
                    Message m = parent.activity.handler.obtainMessage();
                    m.obj = jobject.optJSONObject("status").optString("msg");
                    m.what = 8193;
                    parent.activity.handler.sendMessage(m);
                } else {
                    JSONObject status = jobject.optJSONObject("status");
                    JSONObject dataInfo = jobject.optJSONObject("data");
                    if (status.optInt("code") == 0) {
                        // addNums falls back to 0 when it is absent, and the count travels in arg1
                        // rather than obj.
                        int nums = dataInfo.optInt("addNums");
                        Message update = parent.activity.handler.obtainMessage();
                        update.what = 4353;
                        update.arg1 = nums;
                        // Sent with a 1000 ms delay, so the update reaches the handler about a
                        // second after the reply.
                        parent.activity.handler.sendMessageDelayed(update, 1000L);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean checkResponse(Context context, JSONObject data) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(data);
    }
}
