/*
 * Handles both personal-information requests. The resultCode given at construction picks which
 * activity field keeps the parsed body, and it is also the code posted to messageHandler. The
 * loading indicator is dismissed first. A transport failure or a parse failure posts 1. A body for
 * which the session checker returns true posts 8449 with the status message and is not stored.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoResultHandler implements ResultCallback {
    final PersonalInformationActivity activity;
    private final int resultCode;
    PersonalInfoResultHandler(PersonalInformationActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }
    @Override
    public void onResult(Result2 result) {
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                // The body string is parsed again at each use. A parse failure at any of these
                // points lands in the catch block and posts 1.
                if (isValidJson(activity, new JSONObject(result.data.toString()))) {
                    Message msg = activity.messageHandler.obtainMessage();
                    msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
                    msg.what = 8449;
                    activity.messageHandler.sendMessage(msg);
                } else {
                    // Example: a handler built with resultCode 0 fills detailResponse and posts 0,
                    // while one built with 2 fills bindResponse and posts 2.
                    if (resultCode == 0)
                        activity.detailResponse = new JSONObject(result.data.toString());
                    else
                        activity.bindResponse = new JSONObject(result.data.toString());
                    activity.messageHandler.sendEmptyMessage(resultCode);
                }
            } catch (JSONException e) {
                activity.messageHandler.sendEmptyMessage(1);
                e.printStackTrace();
            }
        } else {
            activity.messageHandler.sendEmptyMessage(1);
        }
    }

    public boolean isValidJson(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);
    }
}
