/*
 * Click handler for ChargeDetailActivity that scrolls the list back to its first row and hides
 * xunfuImage.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailClearSearchClickListener implements android.view.View.OnClickListener {
	final ChargeDetailActivity activity;

	ChargeDetailClearSearchClickListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.listView.setSelection(0);
		// GONE also removes the image's layout space, unlike INVISIBLE.
		activity.xunfuImage.setVisibility(View.GONE);
	}
}
