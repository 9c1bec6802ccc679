/*
 * Click handler that logs a 返回 event under WebtrendsUtil.handleComplete and then calls
 * finishWithRedirect, so the event is recorded before the result page leaves.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * 业务办理结果页:返回
 */
class ResultBackClickListener implements OnClickListener {
	final ServiceBusinessResult result;

	ResultBackClickListener(ServiceBusinessResult result) {
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		WebtrendsUtil.logError(WebtrendsUtil.handleComplete, "返回");
		result.finishWithRedirect();
	}
}
