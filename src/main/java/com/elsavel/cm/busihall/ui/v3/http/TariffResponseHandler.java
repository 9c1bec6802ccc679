/*
 * Turns a tariff-request reply into messages on the activity's handler. It posts 8208 with the
 * server message when the session has expired, 0 with the data object when the status code is 0,
 * and 1 with the status message otherwise. A non-zero result code or unparsable JSON posts 1 with
 * no object.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class TariffResponseHandler implements ResultCallback{
    final InternationTariffDetailActivity activity;
    TariffResponseHandler(InternationTariffDetailActivity inOfCtor){activity = inOfCtor;}
    @Override
    public  void onResult(Result2 result) {
        switch (result.code) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(result.data.toString());
                    // The expiry check runs first and returns, so an expired reply skips the
                    // status and data branches.
                    if (checkLoginStatus(activity,jsonObject)){
                        Message msg = activity.handler.obtainMessage();
                        msg.obj = jsonObject.optJSONObject("status").optString("msg");
                        msg.what = 8208;
                        activity.handler.sendMessage(msg);
                        return;
                    }
                    JSONObject status = jsonObject.optJSONObject("status");
                    JSONObject data = jsonObject.optJSONObject("data");
                    // optInt returns 0 when code is missing, so a status object without code
                    // counts as success. For example, {"status":{},"data":{...}} posts 0.
                    if (status.optInt("code")==0){
                        String Url = (String) data.opt("url");
                        Message msg = activity.handler.obtainMessage();
                        // The whole data object goes to case 0, which reads its url field.
                        msg.obj = data;
                        msg.what = 0;
                        activity.handler.sendMessage(msg);
                    }else {
                        Message msg = activity.handler.obtainMessage();
                        msg.obj = status.optString("msg");
                        msg.what = 1;
                        activity.handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.handler.sendEmptyMessage(1);
                }
                break;
            // HTTP请求错误
            default:
                // Any non-zero result code is treated as a request failure.
                activity.handler.sendEmptyMessage(1);// 错误信息提醒
                break;
        }
    }
    /**
     * Builds a new checker for each call. It returns true when the reply reports an expired
     * session.
     */
    public boolean checkLoginStatus(Context context,JSONObject jsonObject){
    	return new SessionExpiryChecker(context).isSessionExpired(jsonObject);
    }
}
