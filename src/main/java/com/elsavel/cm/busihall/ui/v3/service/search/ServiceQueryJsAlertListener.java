/*
 * Closes a page script's alert. confirm() on the JsResult lets the waiting script go on, and the
 * dialog is then dismissed through the chrome client's queryActivity.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;
import android.webkit.JsResult;

class ServiceQueryJsAlertListener implements View.OnClickListener {
	
	private final ServiceQueryActivity.JsChromeClient activity;
	private final JsResult jsResult;

	ServiceQueryJsAlertListener(ServiceQueryActivity.JsChromeClient activity,
			JsResult jsResult) {
		this.activity = activity;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(View v) {
		jsResult.confirm();
		activity.queryActivity.dismissDialog();
	}

}
