/*
 * Asks the query activity to show its login prompt, then records the click as a login event under
 * the service query path.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ServiceQueryLoginListener implements View.OnClickListener {

	private final ServiceQueryActivity activity;

	ServiceQueryLoginListener(ServiceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoginPrompt();
		WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "登录");
	}

}
