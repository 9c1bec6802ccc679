/*
 * Runnable that hands one prepared WeChat share request to the sharer's API; WeChatSharer posts it
 * through a handler, and a null api makes it do nothing.
 */
package com.elsavel.cm.busihall.util.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

class SendReqTask implements Runnable {

	final WeChatSharer sharer;

	private final SendMessageToWX.Req request;

	SendReqTask(final WeChatSharer sharer, final SendMessageToWX.Req req) {
		this.sharer = sharer;
		this.request = req;
	}

	@Override
	public void run() {
		if (sharer.api != null) {
			sharer.api.sendReq(request);
		}
	}

}
