/*
 * Handles a network result for MailboxActivity. It hides the loading indicator, and for code 0 it
 * parses the data into the activity's response field and passes it to SessionExpiryChecker. When
 * the check returns true, the status message is sent to the handler as message 8193. When the
 * check returns false or parsing throws, message 1 is sent instead. A non-zero code sends nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class MailboxResponseHandler implements ResultCallback {
    final MailboxActivity activity;

    MailboxResponseHandler(MailboxActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(Result2 r) {
        // Loading is hidden before the code is checked, so it is hidden on failed results too.
        activity.dismissLoading();
        if (r.code == 0) {
            try {
                activity.response = new JSONObject(r.data.toString());
                boolean isValidate = validate(activity, activity.response);
                if (isValidate) {
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = activity.response.optJSONObject("status")
                            .optString("msg");
                    msg.what = 8193;
                    activity.handler.sendMessage(msg);
                    // The return skips the fallback message 1 below, so each code-0 result sends
                    // exactly one message.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.handler.sendEmptyMessage(1);
        }
    }
    
    /**
     * Builds a new SessionExpiryChecker with the given context on each call and returns whatever
     * isSessionExpired reports for root.
     */
    public boolean validate(Context context, JSONObject root) {
        return new SessionExpiryChecker(context).isSessionExpired(root);
    }
}
