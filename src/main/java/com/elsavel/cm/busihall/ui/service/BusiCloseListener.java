/*
 * Click handler that dismisses the owning action's dialog and then finishes the action screen, but
 * only when that dialog exists and is showing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class BusiCloseListener implements View.OnClickListener {

	final ServiceBusiAction action;

	BusiCloseListener(ServiceBusiAction action) {
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action.dialog != null && action.dialog.isShowing()) {
			action.dialog.dismiss();
			// finish
			action.finish();
		}
	}
}
