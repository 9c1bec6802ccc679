/*
 * Re-login click handler for the password page. It dismisses the dialog when it is showing, starts
 * the SMS login screen and finishes the page so that Back does not return to it.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ReLoginClickListener implements View.OnClickListener {

	final ServiceFeeDetailTrendPWD owner;

	ReLoginClickListener(ServiceFeeDetailTrendPWD activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		// 关闭警示框
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		// 重新登录
		Intent intent = new Intent();
		intent.setClass(owner, LoginActivityWithShortMessage.class);
		owner.startActivity(intent);
		owner.finish();
	}
}
