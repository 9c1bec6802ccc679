/*
 * A click closes the activity's dialog through dismissDialog, then calls goOnPay on the same
 * activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class TogetherShoppingConfirmListener implements View.OnClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingConfirmListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.goOnPay();
	}
}
