/*
 * Maps a Result2 from a ServiceDSSWTXHDActivity request onto handler messages. Loading is hidden
 * first. With code 0 the data is parsed into activity.response and checked by
 * SessionExpiryChecker, posting what 8193 with status.msg when expired and 1 otherwise. A JSON
 * parse error also posts 1, and a nonzero code posts 0.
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
 *通信号代activity请求结果处理
 * 
 * 
 */
class TxhdResponseHandler implements ResultCallback{

	private final ServiceDSSWTXHDActivity activity;
	TxhdResponseHandler(ServiceDSSWTXHDActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(Result2 result) {
		
		activity.dismissLoading();
		if (result.code == 0) {
			try {
				activity.response = new JSONObject(result.data.toString());
				if (this.isSessionExpired(activity, activity.response)) {
					Message message = activity.handler.obtainMessage();
					message.obj = activity.response.optJSONObject("status").optString("msg");
					message.what = 8193;
					activity.handler.sendMessage(message);
				}else {
					// A valid unexpired response and a parse failure both post 1, so the handler
					// cannot tell them apart by what alone.
					activity.handler.sendEmptyMessage(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(1);
			}
		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 判断返回的状态码，以及状态信息，用于判断session是否过期
	 */
	public boolean isSessionExpired(Context context,JSONObject json) {
		return new SessionExpiryChecker(context).isSessionExpired(json);
	}
}
