/*
 * Handles the mail-count response for the SMS login activity. On transport code 0 it stores the
 * body and posts 10002 to loginHandler. When success is true, it also saves data.mailNum on the
 * activity and in the app data map, then posts 39028 to the mine fragment's handler. Any other
 * transport code posts 10003.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取邮件数目的回调
 *
 */
class MailCountCallback implements ResultCallback {
    final LoginActivityWithShortMessage activity;

    MailCountCallback(LoginActivityWithShortMessage activityWithShortMessage) {
        activity = activityWithShortMessage;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                activity.responseJson = new JSONObject(result.data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(10002);


            if (activity.responseJson.optBoolean("success")) {
                activity.mailNum = activity.responseJson.optJSONObject("data").optInt("mailNum");
                activity.app.getDataMap().put("mailNum", activity.mailNum);
                /**
                 * 通知更新未读的邮件数目
                 */
                try {
                    // Kept in its own try, so any exception from this send is only printed and the
                    // count saved above stays stored.
                    MineFragment20160204.mainHandler.sendEmptyMessage(39028);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(10003);
        }

    }

}
