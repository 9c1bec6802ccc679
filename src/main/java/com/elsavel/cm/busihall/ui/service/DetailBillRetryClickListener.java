package com.elsavel.cm.busihall.ui.service;

import android.view.View;

/**
 * "再逛逛" button of the login prompt: closes the prompt and leaves the user on the page.
 */
class DetailBillRetryClickListener implements View.OnClickListener {
	final ServiceBasePage owner;

	DetailBillRetryClickListener(ServiceBasePage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismissConfirmDialog();
	}
}
