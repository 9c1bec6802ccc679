/*
 * Result callback whose success message is chosen by the caller. A zero code with parsable data
 * stores the data in verifyResponse and posts that message; every failure posts 4005.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果回调，成功时发送指定消息
 */
class SettingGestureRequestCallback implements ResultCallback {
	
	/**
	 * 外部类引用
	 */
	final SettingGestureCheck owner;

	/**
	 * 成功时发送的消息
	 */
	private final int messageWhat;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureRequestCallback(SettingGestureCheck owner, int messageWhat) {
		this.owner = owner;
		this.messageWhat = messageWhat;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				// verifyResponse is assigned before the post, so the handler reads the new
				// response. Parse failures and nonzero codes both post 4005.
				owner.verifyResponse = new JSONObject(result.data.toString());
				owner.messageHandler.sendEmptyMessage(messageWhat);
			} catch (JSONException e) {
				owner.messageHandler.sendEmptyMessage(4005);
				e.printStackTrace();
			}
		} else {
			owner.messageHandler.sendEmptyMessage(4005);
		}
	}

}
