/*
 * Dismisses the owner's dialog and finishes ServiceFeeDetailBillInside, but only while that dialog
 * exists and is showing. Otherwise a click has no effect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class DetailBillInsideDialogCloseListener implements View.OnClickListener {
	final ServiceFeeDetailBillInside owner;

	DetailBillInsideDialogCloseListener(ServiceFeeDetailBillInside owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
			owner.finish();
		}
	}
}
