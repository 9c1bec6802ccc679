/*
 * Fetches paged data one page at a time. Each send raises the static requestIndex and posts a body
 * asking for that page; PagedResponseHandler stores the page and calls send again until the last
 * page arrives. The helper and params from the first send are kept for these follow-up calls.
 */
package com.elsavel.cm.busihall.ui.service.forms.request;

import android.text.TextUtils;

import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PagedRequester implements RequestSender {
	/**
	 * Static, so it is shared by every instance; each new PagedRequester resets it to 0.
	 */
	public static int requestIndex;
	CallbackHandler uiHandler;
	RequestHelper helper;
	Map<Integer, String> pages = new HashMap<Integer, String>();

	RequestParams2 params;

	ServiceResult result ;

	private ResponseHandler responseHandler;

	Lock lock;

	public PagedRequester(ResponseHandler.Callback callback, CallbackHandler uiHandler) {
		requestIndex = 0;
		result=new ServiceResult();
		result.partial=true;

		lock = new ReentrantLock();
		this.uiHandler = uiHandler;
		responseHandler = new PagedResponseHandler(this, callback);
	}

	@Override
	public void send(RequestHelper helper2, RequestParams2 params) {
		// Only the first helper and params are kept; follow-up sends from the response handler
		// pass the stored ones back in.
		if (helper == null) {
			helper = helper2;
		}

		if (this.params == null)
			this.params = params;

		requestIndex++;

		// With no baseUrl the page is posted with the caller's service id; otherwise postEncrypted
		// is used with a fixed service id, and the stored baseUrl.
		if(TextUtils.isEmpty(this.params.baseUrl))
			helper.post(this.params.endpoint,
					this.buildPageBody(params.serviceId,
							String.valueOf(requestIndex)), responseHandler);
		else
			helper2.postEncrypted(this.params.baseUrl, this.params.endpoint,
					this.buildPageBody("1000008_22_126",
							String.valueOf(requestIndex)), responseHandler);

	}

	private String buildPageBody(String serviceId, String pageIndex) {
		// The page index goes in unquoted as a JSON number; for example page 3 gives
		// {"body":{"serviceId":"S","cmwap":1,"curIdx":3}}.
		return " {\"body\":{\"serviceId\":\"" + serviceId
				+ "\",\"cmwap\":1,\"curIdx\":" + pageIndex + "}}";
	}

}
