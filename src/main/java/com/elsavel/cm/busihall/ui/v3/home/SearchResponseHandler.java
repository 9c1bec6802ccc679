/*
 * Handles a search request result as handler codes. Loading closes first. Code 0 parses
 * result.data into activity.response for SessionExpiryChecker. An expired verdict posts 8193 with
 * status.msg, and otherwise errorWhat is posted. Parse errors post 20010, and nonzero codes post
 * 1.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as the PUK handler, but messages go to handler, and the code for a non-expired
 * session is supplied by the caller.
 */
class SearchResponseHandler implements ResultCallback {

    final SearchActivity activity;
    /**
     * Lets one class serve several requests, each with its own code for the non-expired case,
     * while 8193, 20010 and 1 stay fixed.
     */
    private final int errorWhat;

    SearchResponseHandler(SearchActivity activity, int errorWhat) {
        this.activity = activity;
        this.errorWhat = errorWhat;
    }

    @Override
    public void onResult(Result2 result) {
        // Dismissed before any branch, so loading closes whatever the outcome.
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.response = new JSONObject(result.data.toString());

                // 判断处理结果
                if (isValidResult(activity, activity.response)) {

                    Message msg = activity.handler.obtainMessage();
                    msg.obj = activity.response.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.handler.sendMessage(msg);
                } else {

                    activity.handler.sendEmptyMessage(errorWhat);
                }

            } catch (JSONException e) { // JSON解析错误
                e.printStackTrace();
                activity.handler.sendEmptyMessage(20010);
            }
        } else { // 请求失败
            activity.handler.sendEmptyMessage(1);
        }
    }

    /**
     * True means SessionExpiryChecker judged the response expired, which takes the 8193 branch;
     * false posts errorWhat.
     */
    public boolean isValidResult(Context context, JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }
}
