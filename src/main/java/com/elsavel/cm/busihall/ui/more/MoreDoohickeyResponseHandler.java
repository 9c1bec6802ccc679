/*
 * Processes the reply to a MoreDoohickey request. An expired session posts 8193 with a status
 * message, a status code of 0 posts 0, and a parse error or a non-zero transport code posts 1.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class MoreDoohickeyResponseHandler implements ResultCallback {
    final MoreDoohickey owner;

    MoreDoohickeyResponseHandler(MoreDoohickey doohickey) {
        this.owner = doohickey;
    }

    @Override
    public void onResult(Result2 data) {
        if (data.code == 0) {
            try {
                // The parsed reply stays on owner.response, so the activity can read it once a
                // message arrives.
                this.owner.response = new JSONObject(data.data.toString());
                if (isErrorResponse(this.owner, this.owner.response)) {
                    Message msg = this.owner.handler.obtainMessage();
                    msg.obj = this.owner.data.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    this.owner.handler.sendMessage(msg);
                } else if (this.owner.response.getJSONObject("status").getInt("code") == 0) {
                    this.owner.handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.owner.handler.sendEmptyMessage(1);
            }
        } else {
            this.owner.handler.sendEmptyMessage(1);
        }
    }

    public boolean isErrorResponse(Context context, JSONObject data) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(data);
    }
}
