/*
 * Turns a network result into a handler message for the payment activity. The reply is parsed into
 * the activity's response field before any message is sent, so the handler can read it. A non-zero
 * code gives message 1 and unparsable data gives 20010. A session reported expired gives 8193 with
 * status.msg as obj, and any other reply gives failureWhat.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceResponseHandler implements ResultCallback {
    /**
     * The message for a parsed reply whose session is live; the caller picks it at construction.
     */
    private final int failureWhat;
    final ServiceDSSWYHKRZFSActivity activity;

    ServiceResponseHandler(ServiceDSSWYHKRZFSActivity activity, int failureWhat) {
        this.activity = activity;
        this.failureWhat = failureWhat;
    }

    @Override
    public void onResult(Result2 result) {
        // Loading is hidden before the result is examined, on every path.
        this.activity.dismissLoading();
        if (result.code == 0) {
            try {
                this.activity.response = new JSONObject(result.data.toString());
                if (this.checkResponse(this.activity, this.activity.response)) {
                    Message msg = this.activity.handler.obtainMessage();
                    msg.obj = this.activity.response.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    this.activity.handler.sendMessage(msg);
                } else {
                    this.activity.handler.sendEmptyMessage(this.failureWhat);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.handler.sendEmptyMessage(20010);
            }
        } else {
            this.activity.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns true when SessionExpiryChecker judges the reply expired; a new checker is built on
     * each call.
     */
    public boolean checkResponse(Context context, JSONObject jsonobject) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(jsonobject);
    }
}
