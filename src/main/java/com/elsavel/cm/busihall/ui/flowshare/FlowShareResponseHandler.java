package com.elsavel.cm.busihall.ui.flowshare;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量共享-查询处子女共享流量详情
 *
 */
class FlowShareResponseHandler implements ResultCallback{
	final FlowShareSubsidiaryActivity activity;
	private final int requestCode;
	FlowShareResponseHandler(FlowShareSubsidiaryActivity req, int action){
		activity = req;
		requestCode = action;
	}
	@Override
	public void onResult(Result2 result) {
		// Loading is dismissed before any branch, so it closes on success, on a parse failure and
		// on a non-zero code alike.
		activity.dismissLoading();
		if(result.code == 0){
			try {
				// The body is parsed again for each use. When checkStatus returns true, only
				// message 8194 is sent. Otherwise the message what is requestCode itself.
				if(checkStatus(activity, new JSONObject(result.data.toString()))){
					// pass the server's status message on to the activity
					Message msg = activity.handler.obtainMessage();
					msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
					msg.what = 8194;
					activity.handler.sendMessage(msg);
				}else{
					if(requestCode == 8193){
						// Only for action 8193 is the parsed body stored on the activity, and it
						// is stored before the message goes out.
						activity.queryResponse = new JSONObject(result.data.toString());
					}
					activity.handler.sendEmptyMessage(requestCode);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Any JSON parse failure in either branch is reported as message 20010.
				activity.handler.sendEmptyMessage(20010);
			}
		}else{
			// Any non-zero result code is reported as message 1, and data is not read.
			activity.handler.sendEmptyMessage(1);			
		}
	}
	/**
	 * 检测会话是否过期
	 */
	public boolean checkStatus(Context ctx, JSONObject status){
		// Passes the whole response object, not just its status part, to SessionChecker.
		SessionExpiryChecker checker = new SessionExpiryChecker(ctx);
		return checker.isSessionExpired(status) ;
	}
}
