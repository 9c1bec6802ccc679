/*
 * Retry counterpart of the account status handler. It parses the response into activity.jsonResult
 * and reports 8193 with the server message on an expired session, 10002 after a normal response,
 * and 10003 when the request failed. Unlike the first handler, it leaves any progress dialog
 * alone.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class AccountStatusRetryCallback implements ResultCallback
{
    final AccountSwitchActivity activity;

    AccountStatusRetryCallback(AccountSwitchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result)
    {
        if (result.code == 0) {
            try {
                // If parsing throws, jsonResult keeps its previous value.
                activity.jsonResult = new JSONObject(result.data.toString());

                if (verifyResponse(activity, activity.jsonResult)) {
                    Message msg = AccountSwitchActivity.mainHandler.obtainMessage();
                    msg.obj = activity.jsonResult.optJSONObject("status")
                        .optString("msg");
                    msg.what = 8193;
                    AccountSwitchActivity.mainHandler.sendMessage(msg);

                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached after a normal response and also after a logged JSON parse error, so 10002
            // alone does not show that jsonResult was refreshed.
            AccountSwitchActivity.mainHandler.sendEmptyMessage(10002);
        } else {
            AccountSwitchActivity.mainHandler.sendEmptyMessage(10003);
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
