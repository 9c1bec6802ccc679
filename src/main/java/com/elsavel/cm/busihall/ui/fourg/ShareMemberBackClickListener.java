/*
 * Back button for ShareMemberActivity. It leaves through finishWithRedirect and then logs a 返回
 * event under WebtrendsUtil.addNumber, so the logging runs after the redirect call.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ShareMemberBackClickListener implements View.OnClickListener {

	final ShareMemberActivity activity;
	
	ShareMemberBackClickListener(ShareMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		activity.finishWithRedirect();
		
		WebtrendsUtil.logError(WebtrendsUtil.addNumber,"返回");
	}
}
