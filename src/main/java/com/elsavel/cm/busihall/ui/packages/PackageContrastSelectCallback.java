/*
 * Handles the reply to a tariff change selection for one list position, and always dismisses the
 * loading indicator first. A code 0 reply is checked for an expired session. Otherwise its status
 * code chooses between 1212, which carries the full reply text, and 1221, which carries the status
 * message. Only an accepted reply records the position as pendingPeriod for the next button.
 * Unparseable data sends the empty message 10006, and a failed request sends 20001.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

// 资费变更请求的结果处理
class PackageContrastSelectCallback implements ResultCallback {

	/**
	 * This is the index of the chosen item, which is copied to the activity only when the status
	 * code is 0.
	 */
	private final int position;

	final PhonePackageContrastActivity activity;

	PackageContrastSelectCallback(final PhonePackageContrastActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResult(final Result2 result) {
		activity.dismissLoading();
		if (result.code == 0) {//判断执行结果
			try {
				JSONObject resultJson = new JSONObject(result.data.toString());
				try {
					//判断会话是否失效
					boolean flag = this.handleStatus(activity, new JSONObject(result.data.toString()));
					if (flag) {
						// 会话失效，发送提示信息
						Message msg = activity.handler.obtainMessage();
						msg.obj = new JSONObject(result.data.toString()).optJSONObject("status").optString("msg");
						msg.what = 8193;
						activity.handler.sendMessage(msg);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObject status = resultJson.optJSONObject("status");//获取响应状态

				Message msg = Message.obtain();
				if (status.optInt("code") == 0) {//判断状态返回码
					msg.what = 1212;
					// PackageContrastNextClickListener later passes this value to changePackage
					// and copies it into operType.
					activity.pendingPeriod = position;
					msg.obj = result.data.toString();
				} else {
					msg.obj = status.optString("msg");
					msg.what = 1221;
				}
				activity.handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(10006);
			}
		} else {
			activity.handler.sendEmptyMessage(20001);//失败
		}
	}

	public boolean handleStatus(Context context, JSONObject parse) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(parse);
	}

}
