/*
 * Closes the given activity when the view this listener is attached to is clicked.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ServiceMyActivity20160701 activity;

	FinishClickListener(ServiceMyActivity20160701 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
