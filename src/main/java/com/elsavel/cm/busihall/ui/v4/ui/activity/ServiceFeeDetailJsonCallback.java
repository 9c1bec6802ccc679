/*
 * Result callback that, on a zero result code, parses the response data into the owner's
 * loginResponse and then posts message 0 to the owner's handler.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果回调
 */
class ServiceFeeDetailJsonCallback implements ResultCallback {

	/**
	 * 外部类引用
	 */
	final ServiceFeeDetailTrendPWD2017413 owner;

	/**
	 * 构造方法，绑定外部类
	 */
	ServiceFeeDetailJsonCallback(ServiceFeeDetailTrendPWD2017413 owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Result2 result) {
		// Nonzero codes and unparsable data post nothing from here. loginResponse is assigned
		// before the post, so the handler sees the new value.
		if (result.code == 0) {
			try {
				// 存放返回的json对象
				owner.loginResponse = new JSONObject(result.data.toString());
				// 通知界面处理返回结果
				owner.handler.sendEmptyMessage(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
