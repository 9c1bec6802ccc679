/*
 * Click listener bound to one pending JavaScript dialog result. It confirms that JsResult and then
 * closes the intro activity's dialog through the owning chrome client.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;
import android.webkit.JsResult;

class ActivitiesIntroJsConfirmListener implements View.OnClickListener {
	final ActivitiesIntroActivity.JsAlertWebChromeClient owner;
	private final JsResult result;

	ActivitiesIntroJsConfirmListener(ActivitiesIntroActivity.JsAlertWebChromeClient jsalertwebchromeclient, JsResult jsresult) {
		super();
		this.owner = jsalertwebchromeclient;
		this.result = jsresult;
	}

	@Override
	public void onClick(View v) {
		result.confirm();
		owner.activity.dismissDialog();
	}
}
