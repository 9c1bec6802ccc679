/*
 * Appends the pages of a ServiceResult to a caller-supplied StringBuilder and posts the combined
 * text to ServiceBusinessDetail's handler, under the message code given at construction.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Message;

import com.elsavel.cm.busihall.ui.service.forms.request.ResponseHandler;
import com.elsavel.cm.busihall.ui.service.forms.request.ServiceResult;

class ServiceDetailTextCallback implements ResponseHandler.Callback {

	final ServiceBusinessDetail detail;

	/**
	 * Owned by the caller and never cleared here. Any text already in it stays in front of the
	 * appended pages.
	 */
	private final StringBuilder builder;

	private final int what;

	ServiceDetailTextCallback(ServiceBusinessDetail detail,
			StringBuilder builder, int what) {
		this.detail = detail;
		this.builder = builder;
		this.what = what;
	}

	/**
	 * Pages are read at indexes 1 through totalPages, in order. For example, totalPages 3 appends
	 * pages 1, 2 and 3. totalPages 0 appends nothing and posts the builder's current text.
	 */
	@Override
	public void onResult(ServiceResult data) {
		// append string
		for (int index = 1; index <= data.totalPages; index++) {
			// append
			builder.append(data.pages.get(index));
		}
		/**
		 * 页面数据组装完毕，发送handler消息显示页面
		 */
		Message msg = ServiceBusinessDetail.handler.obtainMessage();
		msg.what = this.what;
		msg.obj = builder.toString();
		ServiceBusinessDetail.handler.sendMessage(msg);
	}
}
