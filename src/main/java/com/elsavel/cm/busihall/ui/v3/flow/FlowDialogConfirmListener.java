package com.elsavel.cm.busihall.ui.v3.flow;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Confirm on the expired-session dialog: opens the SMS login page and closes this one.
 */
class FlowDialogConfirmListener implements View.OnClickListener {
	final FlowThroughConnectionActivity activity;

	FlowDialogConfirmListener(FlowThroughConnectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		activity.startActivity(new Intent(activity, LoginActivityWithShortMessage.class));
		activity.finish();
	}
}
