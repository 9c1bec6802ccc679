package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

/**
 * Closes the dialog, then cancels the order through cancelOrder.
 */
class TogetherShoppingQueryListener implements View.OnClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingQueryListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.cancelOrder();
	}
}
