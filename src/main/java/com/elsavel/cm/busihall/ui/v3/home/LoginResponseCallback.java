/*
 * Handles the login result for AddAccountActivity and acts only while loadingDialog is showing. On
 * code 0, a response that SessionExpiryChecker flags posts 0x2001 carrying status.msg. Any other
 * code-0 response, including one that fails to parse, goes to a LoginResponseTask on the shared
 * ThreadPoolManager. A nonzero code posts message 2.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

class LoginResponseCallback implements ResultCallback {
    private final AddAccountActivity activity;

    LoginResponseCallback(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // Once the dialog has been dismissed, a result that arrives later is dropped entirely.
        if (activity.loadingDialog.isShowing()) {

            if (result.code == 0) {
                try {
                    if (isResponseValid(activity, new JSONObject(result.data.toString()))) {
                        Message msg = activity.messageHandler.obtainMessage();
                        msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                        msg.what = 0x2001;
                        activity.messageHandler.sendMessage(msg);
                        // Returning here keeps the flagged response from also reaching
                        // LoginResponseTask.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.threadPoolManager = ThreadPoolManager.getInstance();
                activity.threadPoolManager.execute(AddAccountActivity.class.getName(), activity.new LoginResponseTask(result.data.toString()));
            } else {
                activity.messageHandler.sendEmptyMessage(2);

            }
        }
    }

    /**
     * Returns SessionExpiryChecker's isSessionExpired verdict for the given response.
     */
    public boolean isResponseValid(Context context, JSONObject jsonObject) {
        return new SessionExpiryChecker(context).isSessionExpired(jsonObject);
    }
}
