package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * Network failure of the reminder order: hides loading and reports message 0 (fetch failed).
 */
class DialogConfirmListener2 implements ErrorCallback {
	final ServiceLiuLangFaZhiActivity activity;

	DialogConfirmListener2(ServiceLiuLangFaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.dismissLoading();
		activity.handler.sendEmptyMessage(0);
	}
}
