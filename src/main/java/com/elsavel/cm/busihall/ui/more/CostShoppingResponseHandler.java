/*
 * Handles the reply to a CostShoppingActivity request: it hides the loading indicator, parses the
 * body into owner.response, and posts either message 8193 with the server's status text for an
 * expired session, or message 1.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class CostShoppingResponseHandler implements ResultCallback {
    final CostShoppingActivity owner;

    CostShoppingResponseHandler(CostShoppingActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onResult(Result2 data) {
        // Loading is hidden before anything else, so it goes away for every reply, including a
        // non-zero transport code that posts no message.
        this.owner.dismissLoading();
        if (data.code == 0) {
            try {
                this.owner.response = new JSONObject(data.data.toString());
                if (isErrorResponse(this.owner, this.owner.response)) {
                    Message msg = this.owner.handler.obtainMessage();
                    msg.obj = this.owner.response.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    this.owner.handler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after a normal reply and also after a JSONException, so a body that fails to
            // parse still posts message 1.
            this.owner.handler.sendEmptyMessage(1);
        }
    }

    public boolean isErrorResponse(Context context, JSONObject data) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(data);
    }
}
