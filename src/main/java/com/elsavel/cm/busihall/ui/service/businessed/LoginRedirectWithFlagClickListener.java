/*
 * Starts the SMS login screen with "bole" set false and adds "return_befor_login" as 206 only when
 * the button is in setup mode. It dismisses the confirm dialog but leaves the current activity
 * running.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 跳转到登录界面，必要时附带登录后返回的标记
 * 
 */
class LoginRedirectWithFlagClickListener implements android.view.View.OnClickListener {

	final GetBusinessButton	button;

	LoginRedirectWithFlagClickListener(GetBusinessButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(button.context, LoginActivityWithShortMessage.class);
		if (button.setupMode) {
			i.putExtra("return_befor_login", 206);
		}
		i.putExtra("bole", false);
		button.context.startActivity(i);
		button.dismissConfirmDialog();
	}
}
