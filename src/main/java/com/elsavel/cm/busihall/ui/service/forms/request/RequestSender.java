package com.elsavel.cm.busihall.ui.service.forms.request;

import com.elsavel.cm.busihall.data.RequestHelper;

/**
 * 请求发送器
 * 
 */
public interface RequestSender {
	/**
	 * 发送一个请求
	 */
	void send(RequestHelper helper, RequestParams2 params);

}
