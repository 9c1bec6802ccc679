/*
 * Forwards the click to the activity's dismissDialog; unlike DialogDismissListener, it does not
 * finish the activity.
 */
package com.elsavel.cm.busihall.ui.v30102.service.search;

import android.view.View;

/**
 * 点击监听器
 */
class RefreshClickListener implements View.OnClickListener {
	final ServicePrefectureFlowV30102Activity activity;

	RefreshClickListener(ServicePrefectureFlowV30102Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}
}
