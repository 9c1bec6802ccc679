/*
 * Parses the reply to the personal 4G page request and reports it to TaRenFor4G through its
 * handler. Transport or JSON errors post message 1, and an expired session posts 8208 with the
 * server's text. A status code of 0 posts message 0 with the whole data object, and any other
 * status posts message 1 with the status text.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class TaRenResponseHandler implements ResultCallback {
  final TaRenFor4G activity;

  TaRenResponseHandler(TaRenFor4G activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Result2 result) {
    if (result.code != 0) {
      activity.handler.sendEmptyMessage(1);
    } else {
      try {
        // result.data is reparsed from its text form.
        JSONObject obj = new JSONObject(result.data.toString());
        // 判断是否session过期
        if (checkResponse(activity, obj)) {
          Message msg = activity.handler.obtainMessage();
          msg.obj = obj.optJSONObject("status").optString("msg");
          msg.what = 8208;
          activity.handler.sendMessage(msg);
        } else {
          JSONObject status = obj.optJSONObject("status");
          JSONObject data = obj.optJSONObject("data");
          if (status.optInt("code") == 0) {
            String url = (String) data.opt("url");
            Message msg = activity.handler.obtainMessage();
            // The whole data object is passed on; onMessage reads its url field and turns a
            // missing object into message 1.
            msg.obj = data;
            msg.what = 0;
            activity.handler.sendMessage(msg);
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
