/*
 * Turns a Result2 from a ServiceDSSWPwdActivity request into one message on that activity's
 * handler. Loading is hidden first. For code 0 the data is parsed into activity.responseJson and
 * checked with SessionExpiryChecker. An expired session posts what 8193 carrying status.msg;
 * otherwise the JSON text is sent under the successWhat given at construction. A parse failure
 * posts 20010, and any nonzero code posts 1.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *实名制门限验证activity请求结果处理
 * 
 * 
 */
class PwdResponseHandler implements ResultCallback{

	private final ServiceDSSWPwdActivity activity;
	/**
	 * The what value for the success message, fixed per instance, so each caller chooses how its
	 * successful response is tagged.
	 */
	private final int successWhat;
	PwdResponseHandler(ServiceDSSWPwdActivity activity,int successWhat){
		this.activity = activity;
		this.successWhat = successWhat;
	}
	@Override
	public void onResult(Result2 result) {

		activity.dismissLoading();
		if (result.code == 0) {
			
			try {
				// The parsed object is stored on the activity, replacing any earlier response,
				// before the session check reads it.
				activity.responseJson = new JSONObject(result.data.toString());
				
				if (this
						.isSessionExpired(activity, activity.responseJson)) {
						Message message = activity.handler.obtainMessage();
						message.obj = activity.responseJson.optJSONObject("status").optString("msg");
						message.what = 8193;
						activity.handler.sendMessage(message);
				}else{
					Message message = activity.handler.obtainMessage();
					message.obj = activity.responseJson.toString();
					message.what = successWhat;
					activity.handler.sendMessage(message);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(20010);
			}
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * 判断返回的状态码，以及状态信息，用于判断session是否过期
	 */
	public boolean isSessionExpired(Context context,JSONObject json) {
		return new SessionExpiryChecker(context).isSessionExpired(json);
	}
}
