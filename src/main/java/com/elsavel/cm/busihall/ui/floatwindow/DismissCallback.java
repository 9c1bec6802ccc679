/*
 * Error listener set on RequestHelper for flow requests; its onError is empty, so it takes no
 * action on errors.
 */
package com.elsavel.cm.busihall.ui.floatwindow;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 请求错误回调，不做处理
 */
class DismissCallback implements ErrorCallback {
	final FloatBigWindow window;

	DismissCallback(final FloatBigWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onError() {
	}
}
