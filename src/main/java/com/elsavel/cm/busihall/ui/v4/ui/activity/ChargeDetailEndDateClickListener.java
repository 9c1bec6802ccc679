/*
 * Click handler that opens the date picker for the end-date field by passing R.id.tv_date2; the
 * start-date listener passes R.id.tv_date1 to the same method.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.sh.cm.busihall.R;

class ChargeDetailEndDateClickListener implements android.view.View.OnClickListener {
	final ChargeDetailActivity activity;

	ChargeDetailEndDateClickListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showDatePicker(R.id.tv_date2);
	}
}
