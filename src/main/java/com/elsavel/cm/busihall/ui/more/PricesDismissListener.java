/*
 * Dialog button listener that dismisses MorePricesActivity's dialog and finishes the activity. If
 * no dialog is showing, a click does nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class PricesDismissListener implements View.OnClickListener {
	final MorePricesActivity activity;

	PricesDismissListener(MorePricesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if ((activity.dialog != null) && (activity.dialog.isShowing())) {
			activity.dialog.dismiss();
			activity.finish();
		}
	}
}
