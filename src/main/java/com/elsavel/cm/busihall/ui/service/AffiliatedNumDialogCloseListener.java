/*
 * Closes the owner's warning dialog and finishes the activity. When the dialog is null or already
 * hidden, a click does nothing, not even finish.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class AffiliatedNumDialogCloseListener implements View.OnClickListener {
	final ServiceFeeBillForAffiliatedNum owner;
	
	AffiliatedNumDialogCloseListener(ServiceFeeBillForAffiliatedNum owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.warningDialog != null && owner.warningDialog.isShowing()) {
			owner.warningDialog.dismiss();
			owner.finish();
		}
	}
}
