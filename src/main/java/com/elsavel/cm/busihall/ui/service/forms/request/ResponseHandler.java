/*
 * Adapts the raw HTTP callback into a parsed ServiceResult for a UI Callback. It checks the
 * transport result, reads the JSON "status", and calls parseResult for status codes 0 and -6301.
 * Paged results reach the callback only on the last page; other failures go to onError as a status
 * object, an exception or a return code.
 */
package com.elsavel.cm.busihall.ui.service.forms.request;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseHandler implements ResultCallback {
	private Callback callback;

	public ResponseHandler(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Result2 result) {
		if (result != null && result.data != null && result.code == 0) {
			try {
				JSONObject object = new JSONObject(result.data.toString());
				JSONObject status = object.optJSONObject("status");

				// Status code 0 is success; -6301 is also parsed and passed on, and any other code
				// goes to onError.
				if (status.optInt("code") == 0) {

					ServiceResult servResult = parseResult(object);
					
					// For three pages, the callback fires only when both requestIndex and
					// currentPage equal 3, so earlier pages are collected without updating the UI.
					if (servResult.partial) {
						// 如果是分页的数据，需要最后一个分页的数据到达时才能显示结果。
						if (PagedRequester.requestIndex == servResult.totalPages
								&& servResult.currentPage == servResult.totalPages) {
							callback.onResult(servResult);
						}
					} else {
						callback.onResult(servResult);
					}
				} else if (status.optInt("code") == -6301) {
					ServiceResult servResult = parseResult(object);
					callback.onResult(servResult);
				} else {
					onError(status);
				}
			} catch (JSONException e) {
				// 解析异常
				e.printStackTrace();
				onError(e);
			}
		} else {
			// 请求失败时传递返回码。
			onError(result == null ? null : result.code);
		}
	}

	/**
	 * 解析返回的数据。
	 */
	public abstract ServiceResult parseResult(JSONObject json);

	/**
	 * 处理异常情况
	 * 
	 * @param error
	 *            返回码、状态JSON或Exception。
	 */
	public abstract void onError(Object error);

	/**
	 * 更新UI回调。
	 */
	public interface Callback {
		void onResult(ServiceResult result);
	}
}
