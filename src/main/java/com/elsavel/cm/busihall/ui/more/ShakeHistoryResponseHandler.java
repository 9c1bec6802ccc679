/*
 * Parses the shake-history response into MoreShakeHistory.records and signals the handler with an
 * empty message. A transport failure or a non-zero status.code sends 1, and an expired session
 * sends 8193 with status.msg. A parse error sends 10006, and a successful status with no data
 * object sends 16. Otherwise the current month's records are rebuilt and 0 is sent.
 */
package com.elsavel.cm.busihall.ui.more;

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

class ShakeHistoryResponseHandler implements ResultCallback {

    MoreShakeHistory history;

    ShakeHistoryResponseHandler(MoreShakeHistory history) {
        this.history = history;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                JSONObject jobject = new JSONObject(result.data.toString());
                if (checkResponse(history, jobject)) {
                    Message m = history.handler.obtainMessage();
                    m.obj = jobject.optJSONObject("status").optString("msg");
                    m.what = 8193;
                    history.handler.sendMessage(m);
                } else {
                    JSONObject status = jobject.optJSONObject("status");
                    JSONObject dataInfo = jobject.optJSONObject("data");
                    // records is replaced with an empty list before status is checked, so any
                    // reply with a live session, even an error, clears the previous history.
                    history.records = new ArrayList<ContentInfo>();
                    if (status.optInt("code") == 0) {
                        if (dataInfo != null) {
                            // A missing or empty currMonthRecords array still leads to message 0,
                            // with records left empty.
                            JSONArray jarray = dataInfo.optJSONArray("currMonthRecords");
                            if (jarray != null) {
                                if (jarray.length() > 0) {
                                    for (int i = 0; i < jarray.length(); i++) {
                                        ContentInfo info = new ContentInfo();
                                        // ContentInfo fields serve as generic slots here: icon
                                        // holds awardName, url holds rank, title holds awardTime
                                        // and description holds category, so code that reads
                                        // records must follow this mapping.
                                        info.icon = jarray.optJSONObject(i).optString("awardName");
                                        info.url = jarray.optJSONObject(i).optString("rank");
                                        info.title = jarray.optJSONObject(i).optString("awardTime");
                                        info.description = jarray.optJSONObject(i).optString("category");
                                        history.records.add(info);
                                    }
                                }
                            }
                            history.handler.sendEmptyMessage(0);
                        } else {
                            history.handler.sendEmptyMessage(16);
                        }
                    } else {
                        history.handler.sendEmptyMessage(1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // 解析异常,通知Handler
                history.handler.sendEmptyMessage(10006);
            }
        } else {
            // 请求失败,通知Handler
            history.handler.sendEmptyMessage(1);
        }
    }

    public boolean checkResponse(Context context, JSONObject data) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(data);
    }
}
