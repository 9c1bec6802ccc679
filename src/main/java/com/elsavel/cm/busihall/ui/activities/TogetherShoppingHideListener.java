package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

/**
 * A click only closes the activity's dialog through dismissDialog, with no further action.
 */
class TogetherShoppingHideListener implements View.OnClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingHideListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}
}
