/*
 * Cancel-button handler that closes the owner's update dialog through dismissDialog.
 */
package com.elsavel.cm.busihall.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final UpdateDialogHelper owner;

	DismissClickListener(UpdateDialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.dismissDialog();
	}
}
