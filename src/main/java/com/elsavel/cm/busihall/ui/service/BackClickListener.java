/*
 * Back-button click handler for the password page. It records a navigation event, hides the soft
 * keyboard using the title bar's window token, and then asks the page to finish through its
 * redirect path.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BackClickListener implements View.OnClickListener {

	final ServiceFeeDetailTrendPWD owner;

	BackClickListener(ServiceFeeDetailTrendPWD activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		// 图标监控
		WebtrendsUtil.trackNavigation(
				ServiceFeeDetailTrendPWD.title + "_返回", "返回");
		//隐藏键盘
		InputMethodManager inputManage = (InputMethodManager) owner
				.getSystemService(owner.INPUT_METHOD_SERVICE);
		inputManage
				.hideSoftInputFromWindow(owner.titleBar.getWindowToken(), 0);
		owner.finishWithRedirect();
	}
}
