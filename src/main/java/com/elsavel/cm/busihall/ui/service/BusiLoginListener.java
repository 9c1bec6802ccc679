/*
 * Click handler that dismisses the action's dialog if it is showing, opens
 * LoginActivityWithShortMessage and then finishes the action. The user therefore continues from
 * the login screen rather than from this page.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class BusiLoginListener implements View.OnClickListener {
	
	final ServiceBusiAction action;
	
	BusiLoginListener(ServiceBusiAction action){
		this.action = action;
	}

	@Override
	public void onClick(View v) {

		if (action.dialog != null && action.dialog.isShowing()) {
			action.dialog.dismiss();
		}

		// 登录短信接口
		Intent login_intent = new Intent();
		login_intent.setClass(action,
				LoginActivityWithShortMessage.class);
		action.startActivity(login_intent);
		// Finishing happens even when no dialog was showing, unlike in the close and confirm
		// listeners.
		action.finish();
	}
}
