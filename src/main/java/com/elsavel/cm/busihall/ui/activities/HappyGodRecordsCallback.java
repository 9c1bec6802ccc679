/*
 * Parses the award-records reply into activity.records and signals HappyGodRecords through its
 * handler. The session checker decides first, and a logon demand sends 8193 with the status
 * message. Otherwise 0 means the list is ready, 16 means there is no data object, 1 means a failed
 * status or request, and 10006 means the body was not JSON.
 */
package com.elsavel.cm.busihall.ui.activities;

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

class HappyGodRecordsCallback implements ResultCallback {

    final HappyGodRecords activity;

    HappyGodRecordsCallback(HappyGodRecords activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                JSONObject response = new JSONObject(result.data.toString());
                // This is tested before records is reset, so on a logon demand records keeps its
                // earlier value.
                boolean needLogon = checkResult(activity, response);
                if (needLogon) {
                    Message message = activity.handler.obtainMessage();
                    message.obj = response.optJSONObject("status").optString("msg");
                    message.what = 8193;
                    activity.handler.sendMessage(message);
                } else {
                    JSONObject status = response.optJSONObject("status");
                    JSONObject data = response.optJSONObject("data");
                    // Reset before the status check, so after a failed status or missing data the
                    // list is empty rather than stale.
                    activity.records = new ArrayList<ContentInfo>();
                    if (status.optInt("code") == 0) {
                        if (data != null) {
                            JSONArray array = data.optJSONArray("awardRecords");
                            // A missing or empty awardRecords array still ends in message 0 with
                            // an empty list.
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    ContentInfo info = new ContentInfo();
                                    info.icon = array.optJSONObject(i).optString("awardName");
                                    info.title = array.optJSONObject(i).optString("awardTime");
                                    info.description = array.optJSONObject(i).optString("awardCode");
                                    // selected is true only for the exact string 1; a missing
                                    // setting gives an empty string and false.
                                    info.selected = array.optJSONObject(i).optString("setting").equals("1") ? true
                                            : false;
                                    activity.records.add(info);
                                }
                            }
                            activity.handler.sendEmptyMessage(0);
                        } else {
                            activity.handler.sendEmptyMessage(16);
                        }
                    } else {
                        activity.handler.sendEmptyMessage(1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only the JSONObject constructor can throw here, before records is reset, so the
                // old list remains.
                activity.handler.sendEmptyMessage(10006);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

    public boolean checkResult(final Context context, final JSONObject response) {
        return new SessionExpiryChecker(context).isSessionExpired(response);
    }

}
