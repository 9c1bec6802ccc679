/*
 * Reports a failed request to the MoreBelong page by posting message 1 on its handler.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class BelongCallback implements ErrorCallback {
	final MoreBelong belong;

	BelongCallback(MoreBelong b) {
		this.belong = b;
	}

	@Override
	public void onError() {
		belong.handler.sendEmptyMessage(1);
	}
}
