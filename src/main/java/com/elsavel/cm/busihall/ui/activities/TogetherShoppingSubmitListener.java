package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

/**
 * Closes the dialog before payment continues through goOnPay.
 */
class TogetherShoppingSubmitListener implements View.OnClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingSubmitListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.goOnPay();
	}
}
