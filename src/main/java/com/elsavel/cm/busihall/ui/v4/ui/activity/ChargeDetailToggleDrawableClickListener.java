/*
 * Click handler that flips isReady, swaps the drawable on dateNumText to match, and then calls
 * onShow after the new state is set.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailToggleDrawableClickListener implements android.view.View.OnClickListener {
	final ChargeDetailActivity activity;

	ChargeDetailToggleDrawableClickListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.isReady) {
			// setCompoundDrawables uses each drawable's bounds as already set, so both drawables
			// need bounds before they are used here.
			activity.dateNumText.setCompoundDrawables(null, null, activity.dateDrawableTop, null);
			activity.isReady = false;
		}else {
			activity.dateNumText.setCompoundDrawables(null, null,activity.dateDrawable, null);
			activity.isReady = true;
		}
		
		activity.onShow();
	}
}
