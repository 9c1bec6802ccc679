/*
 * Handles a data response for the search screen. On code 0 it parses the payload into the
 * activity's hotKeywordResponse field and posts message 4616 to the activity handler. A JSON parse
 * failure or any other code posts message 1.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

/** 数据接口的响应回调 */
class SearchDataCallback implements ResultCallback {

    final SearchActivity20170411 activity;

    SearchDataCallback(SearchActivity20170411 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // The field is set before the message is sent, so the handler finds the parsed
                // object when it processes 4616.
                activity.hotKeywordResponse = new JSONObject(result.data.toString());
                activity.handler.sendEmptyMessage(4616);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
