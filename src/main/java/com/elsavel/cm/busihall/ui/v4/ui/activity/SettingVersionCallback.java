/*
 * Handles the version-check response for the settings activity and posts one message per branch to
 * the static SettingActivity handler. It parses the body and tests it for an expired session with
 * SessionExpiryChecker. Otherwise it turns the optional appVersion object into a Version, or
 * leaves it null.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息回调
 */
class SettingVersionCallback implements ResultCallback {

	/**
	 * 外部类引用
	 */
	final SettingActivity owner;

	/**
	 * 构造函数，绑定外部类
	 */
	SettingVersionCallback(SettingActivity owner) {
		this.owner = owner;
	}

	/**
	 * Every outcome goes to handler: 8208 with the status message on session expiry, 0 with a
	 * Version or null, 1 for a nonzero status code, 8210 for a failed request.
	 */
	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			// A body that does not parse as JSON sends 8210, like a nonzero request code.
			try {
				// 返回json对象
				JSONObject jsonObject = new JSONObject(result.data.toString());
				// 在此判断session是否超时
				// 如果session超时
				if (isSessionExpired(owner, jsonObject)) {
					// obj holds the status msg string. optString gives an empty string when msg is
					// absent.
					Message message = SettingActivity.handler.obtainMessage();
					message.obj = jsonObject.optJSONObject("status").optString(
							"msg");
					message.what = 8208;
					SettingActivity.handler.sendMessage(message);
				} else {
					JSONObject status_json = jsonObject.optJSONObject("status");
					// 版本相关信息
					JSONObject data_json = jsonObject.optJSONObject("data");
					// The inner status code, not the request code, decides between message 0 and
					// message 1. optInt returns 0 for a missing code, so a body without one counts
					// as success.
					if (status_json.optInt("code") == 0) {
						// 获取更新的版本信息（如果有新版本的话）
						Version version = null;
						JSONObject appVersion = data_json
								.optJSONObject("appVersion");
						if (appVersion != null) {
							version = new Version();
							// Fields are copied as these keys map them. Missing numbers are read
							// as 0, missing booleans as false and missing strings as empty.
							version.versionCode = appVersion.optInt("forceUpgrade");
							version.forceUpdate = appVersion.optBoolean("isNew");
							version.downloadUrl = appVersion.optString("link");
							version.updateDesc = appVersion.optString("whatsNew");
							version.versionName = appVersion.optString("version");
							version.fileSize = appVersion.optLong("fileSize");
						}
						// obtainMessage takes a Message from the pool that is already targeted at
						// this handler.
						Message message = SettingActivity.handler.obtainMessage();
						message.what = 0;
						message.obj = version;
						SettingActivity.handler.sendMessage(message);
					} else {
						Message message = SettingActivity.handler.obtainMessage();
						message.what = 1;
						SettingActivity.handler.sendMessage(message);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message message = SettingActivity.handler.obtainMessage();
				message.what = 8210;
				SettingActivity.handler.sendMessage(message);
			}
		}else{
				Message message = SettingActivity.handler.obtainMessage();
				message.what = 8210;
				SettingActivity.handler.sendMessage(message);
		}
	}

	/*
	 * 验证是否session过期
	 */
	public boolean isSessionExpired(Context context, JSONObject resultJson) {
		// A new checker is built for each call, with the owner activity as its context.
		return new SessionExpiryChecker(context).isSessionExpired(resultJson);
	}

}
