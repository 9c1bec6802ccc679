/*
 * Forwards the click to the activity's finishWithRedirect, which decides what happens.
 */
package com.elsavel.cm.busihall.ui.v30102.service.search;

import android.view.View;

/**
 * 点击监听器
 */
class ReloadClickListener implements View.OnClickListener {
	final ServicePrefectureFlowV30102Activity activity;

	ReloadClickListener(ServicePrefectureFlowV30102Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}
}
