/*
 * Only dismisses the button's confirm dialog and leaves the activity open, unlike
 * ButtonRefreshClickListener, which also finishes it.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class ButtonRefreshClickListener2 implements android.view.View.OnClickListener {

	final GetBusinessButton	button;

	ButtonRefreshClickListener2(GetBusinessButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		button.dismissConfirmDialog();
	}
}
