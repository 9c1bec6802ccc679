/*
 * Handles a click on the activity's dialog: if the dialog is showing, it is dismissed and the
 * activity finishes; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
	final FourGOptionalActivity activity;

	CloseDialogListener(FourGOptionalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();

			activity.finish();
		}
	}
}
