/*
 * Handles the tariff list reply for MoreHATTariff. It parses the body into the activity's
 * responseData field, checks whether the session has expired, and signals the activity's handler.
 * An expired session sends 8193 with the status message text, a zero status code sends 0, and a
 * transport failure or parse error sends 1. A non-zero status code sends no message at all, so the
 * screen gets no signal in that case.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class TariffDataCallback implements ResultCallback {

    private final MoreHATTariff tariff;

    TariffDataCallback(MoreHATTariff tariff){
        this.tariff = tariff;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0){
            try {
                // Unlike the other data callbacks, this one does not dismiss a loading indicator,
                // and a parse failure here sends 1 through the catch.
                tariff.responseData = new JSONObject(result.data.toString());
                if(checkResponse(tariff, tariff.responseData)){
                    //若会话失效,发送消息进行处理.
                    Message msg = tariff.handler.obtainMessage();
                    msg.obj = tariff.responseData.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    tariff.handler.sendMessage(msg);
                }else{
                    if (tariff.responseData.getJSONObject("status").getInt("code") == 0) {
                        tariff.handler.sendEmptyMessage(0);

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                tariff.handler.sendEmptyMessage(1);
            }
        }else{
            tariff.handler.sendEmptyMessage(1);
        }
    }


    public boolean checkResponse(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }


}
