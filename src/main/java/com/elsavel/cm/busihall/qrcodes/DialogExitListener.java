/*
 * Second button of the not-logged-in prompt from handleResult: dismisses alertDialog and closes
 * the capture screen.
 */
package com.elsavel.cm.busihall.qrcodes;

import android.view.View;

class DialogExitListener implements View.OnClickListener {

	final CaptureActivity activity;

	DialogExitListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
		activity.finish();
	}
}
