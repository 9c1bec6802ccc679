/*
 * A click closes the activity's dialog through dismissDialog, then calls requestApply on the same
 * activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class TogetherShoppingCancelListener implements View.OnClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingCancelListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.requestApply();
	}
}
