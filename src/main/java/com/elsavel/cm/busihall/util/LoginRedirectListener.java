/*
 * Click handler that dismisses FloorNavigator's shared dialog when it is showing, then starts
 * LoginActivityWithShortMessage from the stored context with no extras.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener implements View.OnClickListener {

	private final Context context;

	LoginRedirectListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The null and showing checks mean an absent or already closed dialog is simply skipped.
		if (FloorNavigator.dialog != null && FloorNavigator.dialog.isShowing()) {
			FloorNavigator.dialog.dismiss();
		}
		Intent _Intent = new Intent();
		_Intent.setClass(context, LoginActivityWithShortMessage.class);
		context.startActivity(_Intent);
	}
}
