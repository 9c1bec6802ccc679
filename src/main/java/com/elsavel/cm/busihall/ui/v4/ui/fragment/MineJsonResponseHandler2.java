/*
 * Result callback that dismisses the fragment's loading indicator, stores the parsed response on
 * the fragment and posts the outcome to the main handler. On success it sends the constructor's
 * message code. An expired session sends 8208 with the status text, unparseable data sends 20010
 * and a failed request sends 1.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class MineJsonResponseHandler2 implements ResultCallback {
    MineJsonResponseHandler2(MineFragment20160204 fragment, int msg) {
        this.fragment = fragment;
        this.what = msg;
    }

    @Override
    public void onResult(Result2 result) {
        // Dismissed first so the indicator goes away on every path, including errors.
        fragment.dismissLoading();
        if (result.code == 0) {
            try {
                fragment.response = new JSONObject(result.data.toString());
                if (isSessionExpired(fragment.activity, fragment.response)) {
                    Message msg = MineFragment20160204.mainHandler.obtainMessage();
                    // The status text travels in obj; this relies on the response having a
                    // "status" object.
                    msg.obj = fragment.response.optJSONObject("status").optString("msg");
                    msg.what = 8208;
                    MineFragment20160204.mainHandler.sendMessage(msg);
                } else {
                    MineFragment20160204.mainHandler.sendEmptyMessage(what);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MineFragment20160204.mainHandler.sendEmptyMessage(20010);
            }
        } else {
            MineFragment20160204.mainHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Delegates to a SessionExpiryChecker built on the given context.
     */
    public boolean isSessionExpired(Context context, JSONObject data) {
        return new SessionExpiryChecker(context).isSessionExpired(data);
    }

    /**
     * Message code sent for a successful, non-expired response.
     */
    private final int what;
    final MineFragment20160204 fragment;
}
