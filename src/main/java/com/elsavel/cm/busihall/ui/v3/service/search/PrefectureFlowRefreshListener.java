/*
 * Passes the click to finishWithRedirect on the flow activity; the listener keeps no state of its
 * own.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

class PrefectureFlowRefreshListener implements View.OnClickListener {

	private final ServicePrefectureFlowActivity activity;
	
	PrefectureFlowRefreshListener(ServicePrefectureFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}

}
