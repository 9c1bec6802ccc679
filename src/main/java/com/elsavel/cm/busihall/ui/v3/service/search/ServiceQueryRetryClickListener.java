/*
 * Closes the query activity's dialog and logs the tap with its button label under the service
 * query path; the activity stays open.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ServiceQueryRetryClickListener implements View.OnClickListener {
	
	private final ServiceQueryActivity activity;
	
	ServiceQueryRetryClickListener(ServiceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "再逛逛");
	}
	
}
