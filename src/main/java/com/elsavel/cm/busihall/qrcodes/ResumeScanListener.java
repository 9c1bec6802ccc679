/*
 * Button of the 1006 dialog whose reply lacks a "status" object: dismisses alertDialog, then
 * restarts the scanner.
 */
package com.elsavel.cm.busihall.qrcodes;

import android.view.View;

class ResumeScanListener implements View.OnClickListener {

	final CaptureActivity activity;

	ResumeScanListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
		activity.restartScanner();
	}
}
