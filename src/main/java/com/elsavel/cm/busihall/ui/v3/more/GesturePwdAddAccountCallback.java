/*
 * Handles the reply to an account request made by GesturePwdAddAccount, which is also used as a
 * Context. It closes that screen's progress dialog and parses the reply data as JSON into the
 * account's response field. It then reports the outcome as a message code on the account's handler
 * and sets FloorState.selectedIndex for the success and failure paths.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GesturePwdAddAccountCallback implements ResultCallback {

    private GesturePwdAddAccount account;

    GesturePwdAddAccountCallback(GesturePwdAddAccount account) {
        this.account = account;
    }

    @Override
    public void onResult(Result2 result) {
        account.dialogUtil.dismiss();
        // A result code of 0 means the request itself succeeded; any other code goes to the
        // failure branch at the end.
        if (result.code == 0) {
            try {
                account.response = new JSONObject(result.data.toString());
                // checkResponse is true when the session has expired. In that case message 8208
                // carries the status msg text; otherwise floor 3 is selected and message 0 is
                // sent.
                if (!checkResponse(account, account.response)) {
                	FloorState.selectedIndex = 3;
                	account.handler.sendEmptyMessage(0);
                } else {
                	Message msg = account.handler.obtainMessage();
                	msg.obj = account.response.optJSONObject("status").optString("msg");
					msg.what = 8208;
					account.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
            	// Reply data that cannot be parsed as JSON is reported as message 20010.
            	account.handler.sendEmptyMessage(20010);
                e.printStackTrace();
            }
        } else {
        	// The failed request's code is tracked as text together with the phone number, then
        	// floor 1 is selected and message 1 is sent.
        	WebtrendsUtil.trackAutoLogin("", account.phoneNumber, result.code + "");
        	FloorState.selectedIndex = 1;
        	account.handler.sendEmptyMessage(1);
        }
    }

    public boolean checkResponse(Context context, JSONObject response) {
    	SessionExpiryChecker checker = new SessionExpiryChecker(context);
    	return checker.isSessionExpired(response);
    }

}
