package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Puts a ChargeDetailActivity into number search mode. It mirrors the date listener: the selector
 * is relabelled, the number layout is shown and the date layout hidden, the popup closes and
 * isReady is set.
 */
class ChargeDetailNumberListener implements View.OnClickListener {

	private final ChargeDetailActivity activity;
	private final PopupWindow popupWindow;

	ChargeDetailNumberListener(ChargeDetailActivity activity,
							   PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		activity.dateNumText.setText("按号码");
		activity.numberLayout.setVisibility(View.VISIBLE);
		activity.dateLayout.setVisibility(View.GONE);
		popupWindow.dismiss();
		// The same dateDrawable is set back on the right side. Its bounds must already be set,
		// because setCompoundDrawables uses them as they are.
		activity.dateNumText.setCompoundDrawables(null, null,
				activity.dateDrawable, null);
		activity.isReady = true;
	}
}
