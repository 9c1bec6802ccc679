/*
 * Passes a click to the activity's finishWithRedirect method; nothing from the clicked view is
 * used.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

class ServiceMyActivityClickListener implements View.OnClickListener {
	final ServiceMyActivity activity;

	ServiceMyActivityClickListener(ServiceMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}
}
