/*
 * Closes the capture screen on click; initTitleBar attaches it to the back arrow.
 */
package com.elsavel.cm.busihall.qrcodes;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {

	final CaptureActivity activity;

	FinishActivityListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
