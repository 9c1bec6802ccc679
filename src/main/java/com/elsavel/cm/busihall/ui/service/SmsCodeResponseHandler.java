/*
 * Handles the SMS code response for the password page, but only while the page's progress dialog
 * is showing. Session expiry sends what 8193. Success stores smsCode on the page and sends 5001.
 * Status -1011 is forwarded under the same what value. Other failures send 1 and record a failed
 * IQ_XDCX business event.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeResponseHandler implements ResultCallback {

	final ServiceFeeDetailTrendPWD owner;

	SmsCodeResponseHandler(ServiceFeeDetailTrendPWD activity) {
		owner = activity;
	}

	@Override
	public void onResult(Result2 result) {
		// When the progress dialog is null or hidden, the response is dropped and no message or
		// tracking event is sent.
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			// 验证返回结果
			if (result.code == 0) {
				JSONObject resultArray;
				try {
					resultArray = new JSONObject(result.data.toString());
					if (checkResponse(owner, resultArray)) {
						// 会话过期
						Message failMessage = owner.handler.obtainMessage();
						failMessage.obj = resultArray.optJSONObject("status")
								.optString("msg");
						failMessage.what = 8193;
						owner.handler.sendMessage(failMessage);
					} else {
						JSONObject statusObject = resultArray
								.optJSONObject("status");
						if (statusObject.optInt("code") == 0) {
							// 重试成功
							JSONObject dataObject = resultArray
									.optJSONObject("data");
							// The code is stored on the page before message 5001 is sent, so it is
							// already in place when the handler receives that message.
							owner.smsCode = dataObject.optString("smsCode");
							
							Message successMessage = owner.handler
									.obtainMessage();
							successMessage.obj = statusObject
									.optString("msg");
							successMessage
									.what = 5001;
							owner.handler.sendMessage(successMessage);
						}else if (statusObject.optInt("code") == -1011) {
							Message codeMessage = owner.handler.obtainMessage();
							codeMessage.obj = statusObject
									.optString("msg");
							codeMessage.what = -1011;
							owner.handler.sendMessage(codeMessage);
						} else {
							// 重试失败
							owner.handler.sendEmptyMessage(1);
							String msg = statusObject.optString("msg"); //服务端返回信息
							// An absent or empty msg is replaced by the exception_data_is_null
							// string, so the tracked event carries text.
							if(null == msg || msg.length() == 0){ //服务端未返回信息
								msg = owner.getResources().getString(
										R.string.exception_data_is_null);
							}
							WebtrendsUtil.trackBizTrans("IQ_XDCX", "-99", msg);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Data that cannot be parsed sends 10006 and still records a failed IQ_XDCX
					// event with the fallback text.
					owner.handler.sendEmptyMessage(10006);
					WebtrendsUtil.trackBizTrans("IQ_XDCX", "-99", owner.getResources().getString(
							R.string.exception_data_is_null));
				}
			} else {
				// 重试失败
				owner.handler.sendEmptyMessage(1);
				// A non-zero transport code is tracked with code -99 and the same fallback text as
				// a parse failure.
				WebtrendsUtil.trackBizTrans("IQ_XDCX", "-99", owner.getResources().getString(
						R.string.exception_data_is_null));
			}

		}

	}

	/**
	 * 会话是否过期
	 */
	public boolean checkResponse(Context context, JSONObject jObject) {
		boolean isSessionExpire;
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		isSessionExpire = checker.isSessionExpired(jObject);
		return isSessionExpire;
	}
}
