/*
 * Click handler that shows the number picker popup only when secondaryNumbers has entries; with an
 * empty list the tap does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailSubmitClickListener implements android.view.View.OnClickListener {
	final ChargeDetailActivity activity;
	
	ChargeDetailSubmitClickListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.secondaryNumbers.size() > 0) {
			activity.showNumberPopup(activity.secondaryNumbers);
		}
	}
}
