package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

/**
 * Leaves the screen through finishWithRedirect without dismissing any dialog.
 */
class TogetherShoppingRefreshListener implements View.OnClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingRefreshListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}
}
