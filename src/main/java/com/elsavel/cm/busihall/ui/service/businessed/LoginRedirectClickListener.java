/*
 * Starts the SMS login screen with "isFromUnloginHomeItemClick" set true and "isFromActivities"
 * set false. It then dismisses the confirm dialog and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 
 * 点击跳转到登录界面，并关闭当前页面
 * 
 */
class LoginRedirectClickListener implements android.view.View.OnClickListener {

	final GetBusinessButton	button;

	LoginRedirectClickListener(GetBusinessButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(button.context, LoginActivityWithShortMessage.class);
		i.putExtra("isFromUnloginHomeItemClick", true);
		i.putExtra("isFromActivities", false);
		button.context.startActivity(i);
		button.dismissConfirmDialog();
		button.finishActivity();
	}
}
