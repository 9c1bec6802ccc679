/*
 * Dialog button listener that dismisses MorePricesActivity's dialog if it is showing. It then
 * opens LoginActivityWithShortMessage and finishes MorePricesActivity.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class PricesLoginListener implements View.OnClickListener {
	final MorePricesActivity activity;

	PricesLoginListener(MorePricesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if ((activity.dialog != null) && (activity.dialog.isShowing()))
			activity.dialog.dismiss();
		// Login starts even when no dialog was showing, unlike in PricesDismissListener.
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
