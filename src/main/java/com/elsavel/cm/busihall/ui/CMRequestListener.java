package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/** Request error listener of the "more" pages: a failed request closes the page's loading dialog. */
public abstract class CMRequestListener implements ErrorCallback {
	public abstract void hideLoading();

	@Override
	public void onError() {
		hideLoading();
	}
}
