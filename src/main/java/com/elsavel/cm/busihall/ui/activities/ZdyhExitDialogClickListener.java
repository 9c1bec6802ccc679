/*
 * Exit button of ZDYHActivity's dialog. It dismisses the dialog and finishes the activity, but
 * only when the dialog is non-null and currently visible.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class ZdyhExitDialogClickListener implements View.OnClickListener {
	final ZDYHActivity activity;

	ZdyhExitDialogClickListener(ZDYHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
			this.activity.dialog.dismiss();
			this.activity.finish();
		}
	}
}
