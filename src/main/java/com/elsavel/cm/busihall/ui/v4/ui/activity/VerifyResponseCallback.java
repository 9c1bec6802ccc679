/*
 * Handles the reply to the verification request, but only while the activity's progressDialog is
 * still showing, so a reply that arrives after it closed is dropped. A non-zero code sends message
 * 2. A zero code is checked for an expired session, which sends message 8193 with status.msg;
 * otherwise the raw payload goes to a LoginResponseRunnable executed by the ThreadPoolManager from
 * getInstance, under the activity's class name.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验请求结果回调
 * 
 * 
 */
class VerifyResponseCallback implements ResultCallback {
    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    VerifyResponseCallback(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result2) {
        // 如果加载框是显示状态
        if (activity.progressDialog.isShowing()) {
            if (result2.code == 0) {
                try {
                    // The payload is parsed twice, once for the check and again to read the
                    // message text.
                    if (checkResponse(activity, new JSONObject(
                            result2.data.toString()))) {
                        Message obtainMessage = activity.callbackHandler.obtainMessage();
                        obtainMessage.obj = new JSONObject(
                                result2.data.toString()).optJSONObject(
                                "status").optString("msg");
                        obtainMessage.what = 8193;
                        activity.callbackHandler.sendMessage(obtainMessage);
                        return;
                    }
                } catch (JSONException e) {
                    // When the payload fails to parse, the expiry check is skipped and the payload
                    // is still handed to LoginResponseRunnable.
                    e.printStackTrace();
                }

                activity.threadPoolManager = ThreadPoolManager.getInstance();
                activity.threadPoolManager.execute(
                        GestureStartActivityCheck.class.getName(),
                        activity.new LoginResponseRunnable(result2.data.toString()));

            } else {
                activity.callbackHandler.sendEmptyMessage(2);
            }
        }
    }

    public boolean checkResponse(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }
}
