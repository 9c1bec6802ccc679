/*
 * Result callback that, on a zero code, stores the parsed response in the owner's smsResponse and
 * posts message 512; any other code posts message 1.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果回调，成功后保存返回数据并通知界面
 */
class ServiceFeeDetailSecondJsonCallback implements ResultCallback {

	/**
	 * 外部类引用
	 */
	final ServiceFeeDetailTrendPWD2017413 owner;

	/**
	 * 构造方法，绑定外部类
	 */
	ServiceFeeDetailSecondJsonCallback(ServiceFeeDetailTrendPWD2017413 owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				owner.smsResponse = new JSONObject(result.data.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Message 512 is sent even when parsing fails, so the handler may then find
			// smsResponse still holding its earlier value.
			owner.handler.sendEmptyMessage(512);
		} else {
			owner.handler.sendEmptyMessage(1);
		}
	}
}
