/*
 * Button of the 1006 dialog whose reply has a "status" object: dismisses alertDialog, then
 * restarts the scanner.
 */
package com.elsavel.cm.busihall.qrcodes;

import android.view.View;

class ScanRestartListener implements View.OnClickListener {

	final CaptureActivity activity;

	ScanRestartListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
		activity.restartScanner();
	}
}
