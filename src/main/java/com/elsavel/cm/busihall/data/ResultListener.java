package com.elsavel.cm.busihall.data;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * RequestHelper's error listener that also gets a code and a text: a missing network (RequestHelper's 20000)
 * arrives as onError(20000, "网络连接异常").
 */
public abstract class ResultListener implements ErrorCallback {
	public static final int NO_NETWORK = 20000;

	@Override
	public void onError() {
		onError(NO_NETWORK, "网络连接异常");
	}

	public abstract void onError(int errorCode, String errorMsg);
}
