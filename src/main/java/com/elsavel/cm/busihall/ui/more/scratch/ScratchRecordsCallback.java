/*
 * Turns the award records response into ContentInfo items on MoreNewScratchRecords.records and
 * posts a result code to that activity's handler. Session expiry posts 8193 with the status
 * message. A status code of 0 posts 0 when data is present, even if the list is empty, and 16 when
 * data is absent. A non-zero status or a transport error posts 1, and a parse error posts 10006.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.content.ContentInfo;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中奖纪录回调处理类
 *
 */
class ScratchRecordsCallback implements ResultCallback {
    final MoreNewScratchRecords activity;

    ScratchRecordsCallback(MoreNewScratchRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                JSONObject body = new JSONObject(result.data.toString());
                if (this.isServerError(this.activity, body)) {
                    Message msg = activity.handler.obtainMessage();
                    // The server's status message becomes the text of the login prompt the
                    // activity shows for 8193.
                    msg.obj = body.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.handler.sendMessage(msg);
                } else {
                    JSONObject pack = body.optJSONObject("status");
                    JSONObject data = body.optJSONObject("data");
                    // records is replaced before the status check, so every non-expired response,
                    // even an error, discards the previous list.
                    this.activity.records = new ArrayList<ContentInfo>();
                    if (pack.optInt("code") == 0) {
                        if(data != null) {
                            JSONArray records = data.optJSONArray("awardRecords");
                            // A missing or empty awardRecords array still ends with 0 and an empty
                            // list; only a missing data object leads to the 16 warning.
                            if (records != null && records.length() > 0) {
                                for (int i = 0; i < records.length(); i++) {
                                    ContentInfo temp = new ContentInfo();
                                    // awardName goes to icon, awardTime to title and category to
                                    // description; the adapter reads title as the time and icon as
                                    // the award name.
                                    temp.icon = records.optJSONObject(i)
                                            .optString("awardName");
                                    temp.title = records.optJSONObject(i)
                                            .optString("awardTime");
                                    temp.description = records.optJSONObject(i)
                                            .optString("category");
                                    this.activity.records.add(temp);
                                }
                            }
                            activity.handler.sendEmptyMessage(0);
                        }else{
                        	 // 你还没有中奖纪录
                            activity.handler.sendEmptyMessage(16);
                        }
                    } else {
                        activity.handler.sendEmptyMessage( 1 );
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error posts 10006, which the activity shows as its JSON-parse toast.
                activity.handler.sendEmptyMessage( 10006 );
            }
        } else {
            activity.handler.sendEmptyMessage( 1 );
        }
    }

    /**
     * Returns true only when SessionExpiryChecker reports expiry for root; a fresh checker is
     * built on each call.
     */
    public boolean isServerError(Context context, JSONObject root) {
        SessionExpiryChecker expiryChecker = new SessionExpiryChecker( context );
        if (expiryChecker.isSessionExpired( root )) {
            return true;
        }
        return false;
    }
}
