/*
 * Closes messageDialog and then the details activity, but only while that dialog is showing.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class BusinessDetailsDialogCloseListener implements View.OnClickListener {

	final ServiceBusinessDetailsActivity act;

	BusinessDetailsDialogCloseListener(ServiceBusinessDetailsActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// A null or hidden messageDialog makes the click do nothing, and the activity stays open.
		if (act.messageDialog != null) {
			if (act.messageDialog.isShowing()) {
				act.messageDialog.dismiss();
				act.finish();
			}
		}
	}

}
