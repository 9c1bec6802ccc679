/*
 * Click listener that closes the intro activity's dialog and then finishes the activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class ActivitiesIntroDialogCloseListener implements View.OnClickListener {
	final ActivitiesIntroActivity activity;

	ActivitiesIntroDialogCloseListener(ActivitiesIntroActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no dialog showing, a click does nothing, so the activity stays open.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
			activity.finish();
		}
	}
}
