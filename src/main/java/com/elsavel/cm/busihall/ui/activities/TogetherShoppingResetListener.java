package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

/**
 * Redirects first and dismisses the dialog afterwards, the reverse order of the close listener.
 */
class TogetherShoppingResetListener implements View.OnClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingResetListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
		activity.dismissDialog();
	}
}
