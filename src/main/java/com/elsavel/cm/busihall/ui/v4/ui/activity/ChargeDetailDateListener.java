/*
 * Puts a ChargeDetailActivity into date search mode when clicked. It relabels the selector, shows
 * the date layout in place of the number layout, closes the popup and sets the activity's isReady
 * flag.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

class ChargeDetailDateListener implements View.OnClickListener {

	private final ChargeDetailActivity activity;
	private final PopupWindow popupWindow;

	ChargeDetailDateListener(ChargeDetailActivity activity,
							 PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		activity.dateNumText.setText("按日期");
		activity.numberLayout.setVisibility(View.GONE);
		activity.dateLayout.setVisibility(View.VISIBLE);
		popupWindow.dismiss();
		// Android's setCompoundDrawables draws the drawable with the bounds it already has, so
		// dateDrawable needs bounds set before this call.
		activity.dateNumText.setCompoundDrawables(null, null,
				activity.dateDrawable, null);
		activity.isReady = true;
	}
}
