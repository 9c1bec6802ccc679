/*
 * Click handler that closes ChargeXDFXActivity by finishing it; this listener does no other
 * cleanup.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeXDFXCloseClickListener implements android.view.View.OnClickListener {
	final ChargeXDFXActivity activity;

	ChargeXDFXCloseClickListener(ChargeXDFXActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
