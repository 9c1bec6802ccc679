/*
 * Click handler that only closes the owning base page's confirm dialog.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class DetailRetryClickListener implements View.OnClickListener {

	final ServiceBasePage owner;

	DetailRetryClickListener(ServiceBasePage activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.dismissConfirmDialog();
	}
}
