/*
 * Dismisses the service's dialog and finishes the service, but only when that dialog exists and is
 * showing.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {

	final UpGrade4GService service;

	CloseDialogListener(UpGrade4GService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		if (service.dialog != null && service.dialog.isShowing()) {
			service.dialog.dismiss();
			service.finish();
		}
	}
}
