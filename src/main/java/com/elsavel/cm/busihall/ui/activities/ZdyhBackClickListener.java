/*
 * Back button of ZDYHActivity; it leaves the screen only through the activity's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class ZdyhBackClickListener implements View.OnClickListener {
	final ZDYHActivity activity;

	ZdyhBackClickListener(ZDYHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finishWithRedirect();
	}
}
