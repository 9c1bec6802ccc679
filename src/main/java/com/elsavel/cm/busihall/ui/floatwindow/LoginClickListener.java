/*
 * Confirm button of FloatBigWindow's session-timeout dialog: dismisses the dialog if showing,
 * starts LoginActivityWithShortMessage and finishes the window's context, which must be an
 * Activity for the cast.
 */
package com.elsavel.cm.busihall.ui.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 登录监听事件
 */
class LoginClickListener implements View.OnClickListener {
	final FloatBigWindow window;

	LoginClickListener(final FloatBigWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		Intent in = null;
		if (window.confirmDialog != null
				&& window.confirmDialog.isShowing()) {
			window.confirmDialog.dismiss();
		}
		in = new Intent();
		in.setClass(window.context,
				LoginActivityWithShortMessage.class);
		window.context.startActivity(in);
		((Activity) window.context).finish();
	}
}
