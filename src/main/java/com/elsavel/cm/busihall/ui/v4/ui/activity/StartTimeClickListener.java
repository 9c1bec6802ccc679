/*
 * A click handler that opens the charge detail screen's date picker for the start-time field.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.sh.cm.busihall.R;

class StartTimeClickListener implements View.OnClickListener{
	
	final ChargeDetailActivity activity;

	StartTimeClickListener(ChargeDetailActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker(R.id.tv_startTime);
	}
}
