/*
 * Retry action of the timeout dialog: it dismisses the dialog and sends message 3, which fetches
 * bet history again on a new thread.
 */
package com.draromex.activity;

import android.app.Dialog;
import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final BetMainlayoutHandler uIHandler;
	private final Dialog dialog;
	RetryClickListener(BetMainlayoutHandler handler, Dialog dialog) {
		this.uIHandler = handler;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
		this.uIHandler.sendEmptyMessage(3);
		
	}
}
