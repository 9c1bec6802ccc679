/*
 * Processes an account query response while its progress dialog is open. An expired session is
 * reported to the static handler as message 8193 with the server's status message. A failed
 * request is reported as message 2. Any other response is handed as a string to the activity's
 * LoginResponseTask, queued on the shared thread pool.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class AccountQueryCallback implements ResultCallback
{
    final AccountSwitchActivity activity;

    AccountQueryCallback(AccountSwitchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result)
    {
        // The response is used only while the progress dialog is still showing. If the dialog
        // closed first, the response is dropped and no message is sent.
        if (activity.progressDialog.isShowing()) {
            if (result.code == 0) {

                try {
                    // The data string is parsed twice, once here and once for msg.obj. A JSON
                    // parse error is only logged, and processing falls through to the login task
                    // below.
                    if (verifyResponse(activity,
                        new JSONObject(result.data.toString()))) {
                        Message msg = AccountSwitchActivity.mainHandler.obtainMessage();
                        msg.obj = new JSONObject(result.data.toString())
                            .optJSONObject("status").optString("msg");
                        msg.what = 8193;
                        AccountSwitchActivity.mainHandler.sendMessage(msg);

                        // Returning here skips the login task, so an expired session never reaches
                        // LoginResponseTask.
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The pool instance is also kept in activity.sessionConfig. The task is tagged
                // with the activity's class name.
                activity.sessionConfig = ThreadPoolManager.getInstance();
                activity.sessionConfig.execute(
                    AccountSwitchActivity.class.getName(),
                    activity.new LoginResponseTask(result.data.toString()));
            } else {
                AccountSwitchActivity.mainHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Returns exactly what SessionExpiryChecker.isSessionExpired reports for this response.
     */
    public boolean verifyResponse(Context context, JSONObject response)
    {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);

        if (checker.isSessionExpired(response)) {
            return true;
        }

        return false;
    }
}
