/*
 * Resend click handler that records a navigation event under the page title and then asks the page
 * to request a new SMS code.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ResendClickListener implements View.OnClickListener {

	final ServiceFeeDetailTrendPWD owner;

	ResendClickListener(ServiceFeeDetailTrendPWD activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		// 图标监控
		WebtrendsUtil.trackNavigation(
				ServiceFeeDetailTrendPWD.title + "_重发", "重发");
		owner.requestSmsCode();
	}
}
