package com.elsavel.cm.busihall.ui.v30102.service.search;

import android.view.View;

/**
 * 标题栏返回按钮: finishes the flow zone page.
 */
class PrefectureFlowButtonClickListener implements View.OnClickListener {
	final ServicePrefectureFlowV30102Activity activity;

	PrefectureFlowButtonClickListener(ServicePrefectureFlowV30102Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
