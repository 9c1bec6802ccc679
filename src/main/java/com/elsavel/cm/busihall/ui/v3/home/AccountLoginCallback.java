/*
 * Handles a login response for the account-switch screen. On success it parses the payload into
 * activity.loginMessage, and for request code 50002 also into the raw jsonResult, then posts the
 * request code to the static handler for the UI thread. A parse failure posts message 1 instead,
 * and a non-zero result code posts nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.alibaba.fastjson.JSON;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.v4.bean.LoginMessage;

import org.json.JSONObject;

class AccountLoginCallback implements ResultCallback
{
    final AccountSwitchActivity activity;
    private final int requestCode;

    AccountLoginCallback(AccountSwitchActivity activity, int requestCode)
    {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(Result2 result)
    {
        if (result.code == 0) {
            try {
                if (requestCode == 50002) {
                    activity.jsonResult = new JSONObject(result.data.toString());
                }

                activity.loginMessage = JSON.parseObject(result.data.toString(),
                    LoginMessage.class);
                // The message's what value is the caller's request code, so the handler can tell
                // which login flow finished.
                AccountSwitchActivity.mainHandler.sendEmptyMessage(requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                AccountSwitchActivity.mainHandler.sendEmptyMessage(1);
            }
        }
    }
}
