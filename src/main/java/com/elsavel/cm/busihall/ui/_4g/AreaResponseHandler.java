/*
 * Parses the reply to the 4G area request and reports the outcome to AreaFor4G through its
 * handler. A non-zero transport code or a JSON parse error posts message 1. An expired session
 * posts 8193 with the server's text. A status code of 0 with a non-empty sp4g array fills
 * activity.tabData and posts message 0, and any other status posts message 1 with the status text.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AreaResponseHandler implements ResultCallback {
  final AreaFor4G activity;

  AreaResponseHandler(AreaFor4G activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Result2 result) {
    if (result.code != 0) {
      activity.handler.sendEmptyMessage(1);
    } else {
      try {
        // result.data is reparsed from its text form, so its toString must yield JSON.
        JSONObject obj = new JSONObject(result.data.toString());
        // 判断是否session过期
        if (checkResponse(activity, obj)) {
          Message msg = activity.handler.obtainMessage();
          msg.obj = obj.optJSONObject("status").optString("msg");
          msg.what = 8193;
          activity.handler.sendMessage(msg);
        } else {
          JSONObject status = obj.optJSONObject("status");
          JSONObject data = obj.optJSONObject("data");
          if (status.optInt("code") == 0) {
            JSONArray array = data.optJSONArray("sp4g");
            // When the array is missing or empty, the generic error is posted so loading is cleared.
            if (array != null && array.length() != 0) {
              // A new list replaces any earlier tabData, and it is assigned before message 0 is
              // posted so that onMessage sees the new list.
              activity.tabData = new ArrayList<Map<String, String>>();
              Map<String, String> map = null;
              for (int i = 0; i < array.length(); i++) {
                // 跳过第三项
                if (i != 2) {
                  map = new HashMap<String, String>();
                  map.put("title", array.optJSONObject(i).optString("title"));
                  // The server's webUrl field is stored under the url key that onTabSelected
                  // reads.
                  map.put("url", array.optJSONObject(i).optString("webUrl"));
                  activity.tabData.add(map);
                }
              }
              activity.handler.sendEmptyMessage(0);
            } else {
              activity.handler.sendEmptyMessage(1);
            }
          } else {
            Message msg = activity.handler.obtainMessage();
            msg.obj = status.optString("msg");
            msg.what = 1;
            activity.handler.sendMessage(msg);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessage(1);
      }
    }
  }

  /**
   * 获取返回数据状态信息
   * 
   * @param obj 返回后台数据
   */
  public boolean checkResponse(Context context, JSONObject obj) {

    // Delegates to SessionExpiryChecker with the activity as context; a true result takes the
    // login-dialog path.
    SessionExpiryChecker expityChecker = new SessionExpiryChecker(context);
    return expityChecker.isSessionExpired(obj);
  }
}
