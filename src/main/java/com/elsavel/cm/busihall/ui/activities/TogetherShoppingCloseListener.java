/*
 * A click closes the activity's dialog through dismissDialog, then calls finishWithRedirect on the
 * same activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class TogetherShoppingCloseListener implements View.OnClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingCloseListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.finishWithRedirect();
	}
}
