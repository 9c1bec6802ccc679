/*
 * Sends the user to the SMS login screen: it dismisses the activity's dialog if one is showing,
 * starts LoginActivityWithShortMessage, then finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.v30102.service.search;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 跳转登录点击监听器
 */
class LoginRedirectListener implements View.OnClickListener {
	final ServicePrefectureFlowV30102Activity activity;

	LoginRedirectListener(ServicePrefectureFlowV30102Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		// The redirect and finish run even when no dialog is showing.
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
