/*
 * Receives every reply for FlowShareActivity. A reply with transport code 0 is parsed and passed
 * to validate. It then becomes either message 8208 carrying the status text, or is stored in the
 * activity field for the request code before that code is posted. The store must come before the
 * post, because onMessage reads the field.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class FlowShareResponseCallback implements ResultCallback {
    final FlowShareActivity activity;
    private final int requestCode;

    FlowShareResponseCallback(FlowShareActivity activity, int code) {
        this.activity = activity;
        this.requestCode = code;
    }

    @Override
    public void onResult(Result2 response) {
        activity.dismissLoading();
        // A non-zero transport code goes to message 1, as the error listener does.
        if (response.code == 0) {
            try {
                // response.data is parsed again for each use; a parse failure at any step sends
                // message 20010.
                if (validate(this.activity, new JSONObject(response.data.toString()))) {
                    Message message = activity.handler.obtainMessage();
                    message.obj = (new JSONObject(response.data.toString()))
                            .optJSONObject("status").optString("msg");
                    message.what = 8208;
                    activity.handler.sendMessage(message);
                } else {
                    // Codes map to fields as 8193 query, 8194 show, 8195 cancel tips and 8196
                    // cancel; any other code is posted without storing a reply.
                    if (requestCode == 8193) {
                        activity.queryResponse = new JSONObject(response.data.toString());
                    } else if (requestCode == 8194) {
                        activity.showResponse = new JSONObject(response.data.toString());
                    } else if (requestCode == 8195) {
                        activity.cancelTipsResponse = new JSONObject(response.data.toString());
                    } else if (requestCode == 8196) {
                        activity.cancelResponse = new JSONObject(response.data.toString());
                    }
                    activity.handler.sendEmptyMessage(requestCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(20010);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Delegates to SessionExpiryChecker; a true result sends the reply to message 8208 instead of
     * normal handling.
     */
    public boolean validate(Context context, JSONObject data) {
        return new SessionExpiryChecker(context).isSessionExpired(data);
    }
}
