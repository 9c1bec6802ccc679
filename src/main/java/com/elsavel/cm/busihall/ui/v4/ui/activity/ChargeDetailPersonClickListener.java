package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/** The person icon of the whole-month view opens the "by number / by date" popup. */
class ChargeDetailPersonClickListener implements View.OnClickListener {
	final ChargeDetailActivity activity;

	ChargeDetailPersonClickListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onShow();
	}
}
