package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Back button handler that only finishes the deputy bills activity, with no tracking.
 */
class DeputyBackClickListener implements OnClickListener {
	final DeputyPhoneBillsActivity activity;

	DeputyBackClickListener(DeputyPhoneBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
