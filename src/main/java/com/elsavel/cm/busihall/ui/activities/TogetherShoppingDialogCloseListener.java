/*
 * If the activity's message dialog exists and is showing, a click dismisses it and finishes the
 * activity; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class TogetherShoppingDialogCloseListener implements View.OnClickListener {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingDialogCloseListener(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
			activity.messageDialog.dismiss();
    		activity.finish();
    	}
	}
}
