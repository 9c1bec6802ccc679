/*
 * Turns the result of an AddAddressActivity request into a handler message. The loading indicator
 * is dismissed, the body is parsed as JSON, and a session-expired body, a parse failure and a
 * non-zero result code each get their own message what. On success the body is stored in the
 * activity field that requestCode selects before requestCode itself is sent, so the handler finds
 * the data already set.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

class AddAddressResponseHandler implements ResultCallback {
    final AddAddressActivity activity;
    private final int requestCode;

    AddAddressResponseHandler(AddAddressActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(Result2 result) {
        // Runs before any branch, so the indicator closes on every outcome, failures included.
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                if (isErrorResponse(activity, new JSONObject(
                        result.data.toString()))) {
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = new JSONObject(result.data
                            .toString()).optJSONObject("status")
                            .optString("msg");
                    msg.what = 8208;
                    activity.handler.sendMessage(msg);
                } else {
                    // Only 131073 and 131074 store the body; other codes still send their message
                    // with nothing stored.
                    if (requestCode == 131073) {
                        activity.response = new JSONObject(
                                result.data.toString());
                    } else if (requestCode == 131074) {
                        activity.areasResponse = new JSONObject(
                                result.data.toString());
                    }
                    activity.handler.sendEmptyMessage(requestCode);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure sends 20010 instead of requestCode.
                activity.handler.sendEmptyMessage(20010);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

    public boolean isErrorResponse(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }
}
