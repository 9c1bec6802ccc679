/*
 * Handles search result responses, and the creator chooses which failure message to send per
 * request. It first hides the loading indicator, then on code 0 parses the payload into the
 * activity's response field. isSuccess then picks message 8193 with the status msg text, or the
 * configured failureWhat message. Parse errors post 20010 and non-zero codes post 1.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

/** 搜索结果的响应回调 */
class SearchResultResponseCallback implements ResultCallback {

    final SearchResultActivity activity;
    /**
     * The message what sent when isSuccess returns false, so one callback class can serve requests
     * whose handlers react differently.
     */
    private final int                   failureWhat;

    SearchResultResponseCallback(SearchResultActivity activity, int failureWhat) {
        this.activity = activity;
        this.failureWhat = failureWhat;
    }

    public boolean isSuccess(Context context, JSONObject json) {
        return new SessionExpiryChecker(context).isSessionExpired(json);
    }

    @Override
    public void onResult(Result2 result) {
        // Runs before any branch, so loading is hidden on success, on a parse failure and on error
        // codes alike.
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.response = new JSONObject(result.data.toString());
                if (isSuccess(activity, activity.response)) {
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = activity.response.optJSONObject("status").optString("msg");
                    msg.what = 8193;

                    activity.handler.sendMessage(msg);
                } else {
                    activity.handler.sendEmptyMessage(this.failureWhat);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(20010);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
