/*
 * Click handler that opens the date picker for the start-date field by passing R.id.tv_date1 to
 * the same showDatePicker used for the end date.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.sh.cm.busihall.R;

class ChargeDetailStartDateClickListener implements android.view.View.OnClickListener {
	final ChargeDetailActivity activity;

	ChargeDetailStartDateClickListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker(R.id.tv_date1);
	}
}
