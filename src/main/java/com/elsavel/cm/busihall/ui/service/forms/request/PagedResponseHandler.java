/*
 * Parses each page reply for PagedRequester, writing totals and page text into the owner's shared
 * ServiceResult and pages map. Under the owner's lock it stores the page and, while the last page
 * is not yet reached, triggers the next send. Errors are turned into messages on the owner's UI
 * handler.
 */
package com.elsavel.cm.busihall.ui.service.forms.request;

import android.os.Message;

import org.json.JSONObject;

class PagedResponseHandler extends ResponseHandler {

	final PagedRequester owner;

	PagedResponseHandler(PagedRequester Requester, Callback callback) {
		super(callback);
		owner = Requester;

	}

	@Override
	public ServiceResult parseResult(JSONObject object) {
		JSONObject data = object.optJSONObject("data");

		// sTol gives the page count and curIdx the page the server returned.
		owner.result.totalPages = data.optInt("sTol");
		owner.result.currentPage = data.optInt("curIdx");

		try {
			owner.lock.lock();

			// The page is stored under requestIndex, not under curIdx, and a repeated index is not
			// overwritten. With three pages, responses 1 and 2 each trigger another send, and
			// response 3 stops the chain.
			if (PagedRequester.requestIndex <= owner.result.totalPages) {
				if (!owner.pages.containsKey(PagedRequester.requestIndex))
					owner.pages.put(PagedRequester.requestIndex, data.optString("sData"));

				if (PagedRequester.requestIndex != owner.result.totalPages) { // 还未到最后一页时继续请求下一页
					owner.send(owner.helper, owner.params);
				}
			}
		} finally {
			owner.lock.unlock();
		}

		// The same map instance is exposed on every parse, so the result grows as pages arrive.
		owner.result.pages = owner.pages;

		return owner.result;
	}

	@Override
	public void onError(Object error) {
		Message msg = owner.uiHandler.obtainMessage();
		msg.what = 1;

		if (error instanceof Exception) {
			msg.obj = "数据解析错误，请重试!";
			msg.what = 20010;
			owner.uiHandler.sendMessage(msg);
		} else {
			if (error instanceof JSONObject) {
				msg.obj = ((JSONObject) error).optString("msg");
				owner.uiHandler.sendMessage(msg);
			} else {
				owner.uiHandler
						.sendEmptyMessage(1);
			}
		}
	}

}
