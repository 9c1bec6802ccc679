/*
 * Handles a status response for the Mine fragment by hiding the loading indicator, then reporting
 * through mainHandler. A non-zero code sends 1 and a JSON parse failure sends 20010. An expired
 * session sends 8208 with the status msg, and any other parsed response sends the what code given
 * at construction.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class MineStatusResponseHandler implements ResultCallback {
    final MineFragment20160204 fragment;
    private final int messageWhat;

    MineStatusResponseHandler(MineFragment20160204 fragment, int messageWhat) {
        this.fragment = fragment;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onResult(Result2 result2) {
        // Dismissing first closes the indicator on success, failure and parse error alike.
        fragment.dismissLoading();
        if (result2.code == 0) {
            try {
                // The parsed body stays on the fragment even when the session check then reports
                // expiry.
                this.fragment.response = new JSONObject(result2.data.toString());
                boolean fSessionOut = checkStatus(this.fragment.activity, this.fragment.response);
                if (fSessionOut) {
                    Message dialogHandleMsg = MineFragment20160204.mainHandler.obtainMessage();
                    dialogHandleMsg.obj = this.fragment.response.optJSONObject("status").optString("msg");
                    dialogHandleMsg.what = 8208;
                    MineFragment20160204.mainHandler.sendMessage(dialogHandleMsg);
                } else {
                    MineFragment20160204.mainHandler.sendEmptyMessage(messageWhat);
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
     * Builds a new SessionExpiryChecker for each response; a true result sends the caller to the
     * 8208 branch.
     */
    public boolean checkStatus(Context context, JSONObject response) {
        SessionExpiryChecker sessionChecker = new SessionExpiryChecker(context);
        return sessionChecker.isSessionExpired(response);
    }
}
