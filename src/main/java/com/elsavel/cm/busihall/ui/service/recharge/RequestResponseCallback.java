/*
 * Response callback for YiRechargePage's postRequest: it parses the body into page.responseJson
 * and posts one message to the static uiHandler. A nonzero code posts 1, an unparseable body posts
 * 20010, a response for which isSessionExpired returns true posts 8193 with status.msg, and any
 * other response posts the successWhat the request was sent with.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果回调接口
 * 
 */
class RequestResponseCallback implements ResultCallback {

    final YiRechargePage page;
    private final int successWhat;

    RequestResponseCallback(YiRechargePage rechargePage,int i) {
        page = rechargePage;
        successWhat=i;
    }

    @Override
	public void onResult(Result2 result) {
		if(result.code==0) {
			try {

				// onMessage reads its data from responseJson rather than from the message, so this
				// must be set before successWhat is posted; each later response overwrites it.
				page.responseJson=new JSONObject(result.data.toString());

                if(checkStatus(page.context,page.responseJson)){
                    Message message=YiRechargePage.uiHandler.obtainMessage();
                    message.obj=page.responseJson.optJSONObject("status").optString("msg");
                    message.what=8193;
                    YiRechargePage.uiHandler.sendMessage(message);
                }else{
                    YiRechargePage.uiHandler.sendEmptyMessage(successWhat);
                }
			} catch (JSONException e) {
				e.printStackTrace();
				YiRechargePage.uiHandler.sendEmptyMessage(20010);
			}
		}else{
		    YiRechargePage.uiHandler.sendEmptyMessage(1);
		}
	}

    public boolean checkStatus(Context context, JSONObject jsonObject) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(jsonObject);
    }
}
