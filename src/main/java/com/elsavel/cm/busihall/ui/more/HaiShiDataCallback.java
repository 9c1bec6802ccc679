/*
 * Handles the HaiShi data request result. It hides the loading indicator, stores the parsed JSON
 * in the activity's response field and signals the activity's handler. An expired session sends
 * 8193 with the status message text and stops there. Any other successful transport sends 1, even
 * when the body fails to parse, and a non-zero result code sends 2.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class HaiShiDataCallback implements ResultCallback{

    private final MoreHaiShiActivity activity;
    HaiShiDataCallback(MoreHaiShiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // Loading is dismissed before any branch, so it is hidden on every path.
        activity.dismissLoading();
        if (result.code == 0) {
            try {
                activity.response = new JSONObject(result.data.toString());
                //检查会话是否失效
                if (checkResponse(activity, activity.response)) {
                    //若会话失效,发送消息进行处理.
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = activity.response.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    activity.handler.sendMessage(msg);
                    return;
                }
            } catch (JSONException e) {
                // A parse failure leaves activity.response holding its earlier value and still
                // falls through to message 1.
                e.printStackTrace();
            }
            activity.handler.sendEmptyMessage(1);
        }else{
            activity.handler.sendEmptyMessage(2);
        }

    }


    public boolean checkResponse(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }


}
