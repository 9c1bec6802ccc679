/*
 * Processes the reply to a MoreBranch branch query. An expired session posts 8193 with the
 * server's status text. A status code of 0 stores the data object in owner.responseJson and posts
 * the value the request was tagged with. Any other status, a parse error or a non-zero transport
 * code posts 4.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class MoreBranchResponseHandler implements ResultCallback {
    final MoreBranch owner;

    MoreBranchResponseHandler(MoreBranch branch) {
        this.owner = branch;
    }

    @Override
    public void onResult(Result2 data) {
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
                // Loading is hidden only once the expiry check passes; the expiry path and the
                // non-zero transport path leave it showing.
                this.owner.dismissLoading();
                if (this.owner.response.getJSONObject("status").getInt("code") == 0) {
                    this.owner.responseJson = this.owner.response.optJSONObject("data");
                    // Posts owner.message.what, which is 2 after an area selection and 3 after a
                    // keyword search, so one handler serves both queries.
                    this.owner.handler.sendEmptyMessage(this.owner.message.what);
                    return;
                }
                this.owner.handler.sendEmptyMessage(4);
            } catch (JSONException e) {
                e.printStackTrace();
                this.owner.handler.sendEmptyMessage(4);
            }
        } else {
            this.owner.handler.sendEmptyMessage(4);
        }
    }

    public boolean isErrorResponse(Context context, JSONObject data) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(data);
    }
}
