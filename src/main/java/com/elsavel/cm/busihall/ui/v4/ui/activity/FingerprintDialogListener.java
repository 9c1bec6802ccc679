package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/** "取消" of the fingerprint dialog: closes it; a later successful scan no longer logs in. */
class FingerprintDialogListener implements View.OnClickListener {
	final GestureOrFinglerCheck activity;

	FingerprintDialogListener(GestureOrFinglerCheck activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogShown = false;
		activity.dismissDialog();
	}
}
