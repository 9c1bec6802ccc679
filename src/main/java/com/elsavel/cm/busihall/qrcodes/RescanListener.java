/*
 * Button of the dialog shown for a failed 1005 reply: dismisses alertDialog, then restarts the
 * scanner.
 */
package com.elsavel.cm.busihall.qrcodes;

import android.view.View;

class RescanListener implements View.OnClickListener {

	final CaptureActivity activity;

	RescanListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
		activity.restartScanner();
	}
}
