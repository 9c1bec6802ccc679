/*
 * Dismisses the owner's tipDialog and finishes the activity, but only while that dialog exists and
 * is showing. Otherwise a click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ScrollableDialogCloseListener implements View.OnClickListener {
	final ServiceFeeBillScrollable owner;
	
	ScrollableDialogCloseListener(ServiceFeeBillScrollable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.tipDialog != null && owner.tipDialog.isShowing()) {
			owner.tipDialog.dismiss();
			owner.finish();
		}
	}
}
