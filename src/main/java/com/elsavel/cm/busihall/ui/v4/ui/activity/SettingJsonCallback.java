/*
 * Result callback that, on a zero code, parses the data into the owner's jb field and posts
 * message 100 to the static SettingActivity handler.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果回调
 */
class SettingJsonCallback implements ResultCallback {

	/**
	 * 外部类引用
	 */
	final SettingActivity owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingJsonCallback(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				owner.jb = new JSONObject(result.data.toString());
				// Posted only after jb is assigned. Parse errors and nonzero codes send nothing.
				SettingActivity.handler.sendEmptyMessage(100);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
