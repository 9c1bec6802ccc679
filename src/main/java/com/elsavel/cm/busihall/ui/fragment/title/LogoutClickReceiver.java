package com.elsavel.cm.busihall.ui.fragment.title;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到注销点击广播时弹出注销确认框
 */
class LogoutClickReceiver extends BroadcastReceiver {
	final LoginStatusTitleFragment fragment;

	LogoutClickReceiver(LoginStatusTitleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.showLogoutConfirm();
	}
}
