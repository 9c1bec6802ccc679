/*
 * Error callback for YiRechargePage requests: it posts what 1 with no obj, so onMessage shows its
 * default data-error text.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 请求失败回调接口
 * 
 */
class RequestFailCallback implements ErrorCallback {
    final YiRechargePage page;
	RequestFailCallback(YiRechargePage rechargePage) {
        page = rechargePage;
    }

    @Override
	public void onError() {
		YiRechargePage.uiHandler.sendEmptyMessage(1);
	}
}
