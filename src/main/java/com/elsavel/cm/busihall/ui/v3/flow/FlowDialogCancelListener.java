package com.elsavel.cm.busihall.ui.v3.flow;

import android.view.View;

/**
 * Cancel on the expired-session dialog: closes the dialog and the page.
 */
class FlowDialogCancelListener implements View.OnClickListener {
	final FlowThroughConnectionActivity activity;

	FlowDialogCancelListener(FlowThroughConnectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		activity.finish();
	}
}
