/*
 * Dismisses the button's confirm dialog and then finishes the hosting activity, so the dialog is
 * closed before the screen goes away.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class ButtonRefreshClickListener implements android.view.View.OnClickListener {

	final GetBusinessButton	button;

	ButtonRefreshClickListener(GetBusinessButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		button.dismissConfirmDialog();
		button.finishActivity();
	}
}
