/*
 * Confirm handler for a page's JavaScript alert. It confirms the JsResult so the page script
 * resumes, then dismisses the activity's dialog, reached through the WebChromeClient.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.view.View;
import android.webkit.JsResult;

/**js库提示监听*/
class JsAlertConfirmListener implements View.OnClickListener{
	final InternationTariffDetailActivity.TariffWebChromeClient chromeClient;
	private final JsResult result;
	JsAlertConfirmListener(InternationTariffDetailActivity.TariffWebChromeClient inOfCtor,JsResult result){chromeClient = inOfCtor;this.result = result;}
	@Override
	public void onClick(View v) {
		result.confirm();
		chromeClient.getActivity().dismissDialog();
	}
}
