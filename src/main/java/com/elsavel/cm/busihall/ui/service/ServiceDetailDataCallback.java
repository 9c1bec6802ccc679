/*
 * Forwards a ServiceResult's raw JSON to ServiceBusinessDetail's static handler, under the message
 * code chosen at construction. One class can therefore serve several requests.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Message;

import com.elsavel.cm.busihall.ui.service.forms.request.ResponseHandler;
import com.elsavel.cm.busihall.ui.service.forms.request.ServiceResult;

class ServiceDetailDataCallback implements ResponseHandler.Callback {

	final ServiceBusinessDetail detail;

	/**
	 * The message code that onResult posts. Callers choose it so the handler can tell the results
	 * apart.
	 */
	private final int what;

	ServiceDetailDataCallback(ServiceBusinessDetail detail, int what) {
		this.detail = detail;
		this.what = what;
	}

	@Override
	public void onResult(ServiceResult data) {
		/**
		 * 页面数据组装完毕，发送handler消息显示页面
		 */
		Message msg = ServiceBusinessDetail.handler.obtainMessage();
		msg.what = this.what;
		msg.obj = data.rawJson;
		ServiceBusinessDetail.handler.sendMessage(msg);
	}
}
