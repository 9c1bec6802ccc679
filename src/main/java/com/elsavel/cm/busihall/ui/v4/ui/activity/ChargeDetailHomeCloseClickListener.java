/*
 * Close handler for ChargeDetailHome that dismisses verifyDialog, which must be non-null, and then
 * finishes the screen.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailHomeCloseClickListener implements View.OnClickListener {

	@Override 
	public void onClick(View v) {
		home.verifyDialog.dismiss();
		home.finish();
	}
	
	 final ChargeDetailHome home;
	 ChargeDetailHomeCloseClickListener(ChargeDetailHome home) {
		this.home = home;
	}
	
}
