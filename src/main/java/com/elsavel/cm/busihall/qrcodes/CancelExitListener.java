/*
 * Cancel button of the dialog built in onMessage case 8193. If confirmDialog is showing, it
 * dismisses it and closes the capture screen; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.qrcodes;

import android.view.View;

class CancelExitListener implements View.OnClickListener {

	final CaptureActivity activity;

	CancelExitListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
			activity.confirmDialog.dismiss();
			activity.finish();
		}
	}
}
