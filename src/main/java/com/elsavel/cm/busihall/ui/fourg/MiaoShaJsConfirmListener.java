/*
 * Button in the dialog of MiaoShaActivity's JsChromeClient. It confirms the pending JsResult so
 * the page's JavaScript call completes, then asks the client's host to dismiss the dialog.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;
import android.webkit.JsResult;

class MiaoShaJsConfirmListener implements View.OnClickListener {

	final MiaoShaActivity.JsChromeClient activity;
	
	private final JsResult result;
	
	MiaoShaJsConfirmListener(MiaoShaActivity.JsChromeClient activity, JsResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public void onClick(View arg0) {
		result.confirm();
		activity.host.dismissDialog();
	}
	
}
