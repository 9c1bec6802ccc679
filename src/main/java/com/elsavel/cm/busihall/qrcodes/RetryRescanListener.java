/*
 * Button of the dialog shown for a failed 1002 outlet lookup: dismisses alertDialog, then restarts
 * the scanner.
 */
package com.elsavel.cm.busihall.qrcodes;

import android.view.View;

class RetryRescanListener implements View.OnClickListener {

	final CaptureActivity activity;

	RetryRescanListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
		activity.restartScanner();
	}
}
