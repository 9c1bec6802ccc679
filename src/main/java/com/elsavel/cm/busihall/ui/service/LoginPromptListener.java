/*
 * Login button of ServiceBasePage's login prompt: it starts the login screen through gotoLogin,
 * then dismisses the confirm dialog.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class LoginPromptListener implements View.OnClickListener {
	final ServiceBasePage owner;
	
	LoginPromptListener(ServiceBasePage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.gotoLogin();
		owner.dismissConfirmDialog();
	}
}
